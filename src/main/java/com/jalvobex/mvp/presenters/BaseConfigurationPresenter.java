/*
 * Builds a side menu from the server menu configuration and exposes configuration sections and
 * user state. initializeMenu reads the configuration synchronously and passes its menu part to
 * onConfigurationFinished, which also runs when a MenuConfiguration event arrives on the bus. That
 * method keeps only items that are defined locally and not rejected by the subclass's
 * shouldRemoveThisMenuOption, shows them, then unregisters from the bus. Subclasses supply the
 * configuration controller and the removal rule.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.mobile.model.entities.v4.common.MenuItem;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.common.configuration.AboutConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.FeedbackConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.HeaderLinksConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.MenuConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.ResultsConfiguration;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;
import com.jalvobex.mvp.views.MenuView;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.StaticSideMenuParser;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseConfigurationPresenter extends Presenter {

    /**
     * Set during construction through the component; isLogged still guards against it being null.
     */
    @Inject public UserUseCaseController mUserUseCase;

    /**
     * Null when the component-only constructor is used; initializeMenu then does nothing and
     * getContext uses the application context.
     */
    protected final MenuView mMenuView;


    public BaseConfigurationPresenter(MenuView menuView, BaseDomainComponent component) {
        this.mMenuView = menuView;
        dependencyDomainInjection(component);

    }

    public BaseConfigurationPresenter(BaseDomainComponent component) {
        this.mMenuView = null;
        dependencyDomainInjection(component);
    }

    public void initializeMenu() {
        if (mMenuView != null){
            // Custom keys are set from the configuration controller before the menu is built.
            setCrashlyticsAdditionalCustomKeys(getConfigurationController());
            onConfigurationFinished(getConfigurationController().obtainConfigurationSync().getMenuConfiguration());
        }
    }

    private void dependencyDomainInjection(BaseDomainComponent component) {
        component.inject(this);
    }

    @Override
    protected Context getContext() {
        return mMenuView != null ? mMenuView.getContext() : BaseApplication.getAppContext();
    }

    /**
     * Finishes constructing the menuItems to present the final menu and send it to the MenuView
     */
    @Subscribe
    public void onConfigurationFinished(MenuConfiguration configuration) {
        // Needs a non-null menu view, because both the parser and showMenuItems use it; the user
        // is read synchronously so the removal rule sees the current user.
        ArrayList<MenuItem> menuItems = new ArrayList<>();

        StaticSideMenuParser sideMenu = new StaticSideMenuParser(mMenuView.getContext());
        User user = mUserUseCase.getUserResponseSync().getUser();

        setDrawerItems(configuration, menuItems, sideMenu, user);

        mMenuView.showMenuItems(menuItems);

        // Unregisters after one delivery, so later MenuConfiguration events are ignored until the
        // presenter is registered again.
        unregister();
    }

    public User getUserSync(){
        return mUserUseCase.getUserResponseSync().getUser();
    }

    public boolean isLogged() {
        // Returns false rather than failing when the user use case was not injected.
        return mUserUseCase != null && mUserUseCase.isUserLogged();
    }

    public AboutConfiguration getAboutConfiguration() {
        return getConfigurationController().obtainConfigurationSync().getAboutConfiguration();
    }

    public ResultsConfiguration getResultsConfiguration() {
        return getConfigurationController().getResultsConfiguration();
    }

    public FeedbackConfiguration getFeedbackConfiguration() {
        return getConfigurationController().obtainConfigurationSync().getFeedbackConfiguration();
    }

    public MenuConfiguration getMenuConfiguration() {
        return getConfigurationController().obtainConfigurationSync().getMenuConfiguration();
    }

    public HeaderLinksConfiguration getHeaderLinksConfiguration() {
        return getConfigurationController().obtainConfigurationSync().getHeaderLinksConfiguration();
    }

    public void clearKeywords() {
        getConfigurationController().clearKeywords();
    }

    protected abstract ConfigurationUseCaseController getConfigurationController();

    protected abstract boolean shouldRemoveThisMenuOption(User user, MenuItem menuItem);

    private void setDrawerItems(MenuConfiguration configuration, ArrayList<MenuItem> menuItems,
                                StaticSideMenuParser sideMenu, User user) {
        // Walks the configured items in server order, so the menu follows the configuration's
        // order. For example, IDs A, B and C, where B has no local definition and the subclass
        // removes C, give a menu of just A.
        for (int i = 0; i < configuration.getMenuItems().size(); i++) {

            // Each item is looked up in the locally parsed menu by its configured item ID; a
            // missing entry yields null and is skipped below.
            MenuItem localDefinedItem = sideMenu.getItemList().get(configuration.getMenuItems().get(i).getItemID());

            if (localDefinedItem != null && !shouldRemoveThisMenuOption(user, localDefinedItem)) {
                menuItems.add(localDefinedItem);
            }

        }
    }

    protected boolean  isUserType(EnumMobileUserType type, User user) {
        // A user without a type never matches any type.
        if (user.getType() == null) return false;

       return  user.getType().equals(type);

    }
}
