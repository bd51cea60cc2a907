/*
 * Plays account flows on the Device through text commands of the form verb:argument, such as
 * tap:<id or text>, type:<id>=<text> and dialog:<button>, against the ListingsServer inherited
 * from AppOnDeviceTest. Results are checked on the top activity, the texts on screen, the state
 * kept in SingletonCommon and PreferencesManager, and the intents that clicks start. Most tests
 * begin with openHub. register, signIn and signOut are fixed command sequences shared across
 * tests, so a changed id in one screen breaks every test that uses them. The private finders walk
 * the view tree depth-first from a given root.
 */
package com.jalvobex.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.homes.views.activities.AboutActivity;
import com.jalvobex.homes.views.activities.ListingResultsActivity;
import com.jalvobex.homes.views.activities.OthersActivity;
import com.jalvobex.homes.views.activities.SearchActivity;
import com.jalvobex.homes.views.activities.SettingsActivity;
import com.jalvobex.homes.views.activities.SplashActivity;
import com.jalvobex.homes.views.activities.WelcomeActivity;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.views.activities.OnboardingActivity;
import com.jalvobex.views.activities.TermsActivity;
import com.jalvobex.views.utils.PreferencesManager;

import device.WebViewOnPhone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * The account jobs (sign in and out, password, settings, notifications, about, feedback, publish,
 * the "more" hub, onboarding, rating) played on the stand-in phone against the server's
 * replacement, from the bottom menu's account item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AccountJobsTest extends AppOnDeviceTest {

    @Before
    public void setUp() throws Exception {
        // JUnit runs the superclass @Before startServer first, so mServer already has its port
        // here.
        mDevice.install("127.0.0.1:" + mServer.getPort());
    }

    @Test
    public void anAccountCreatedFromTheHubIsWelcomedAndSignedIn() throws Exception {
        openHub();
        // The terms opened from the new-account form and closed again leave the form working.
        mDevice.play("tap:layout_login_profile");
        mDevice.play("type:edittext_signin_email=ana@example.com");
        // The next screen is the new-account form, since the fields typed after the terms detour
        // belong to it.
        mDevice.play("tap:button_signin_next");
        mDevice.play("tap:textview_newaccount_terms");
        mDevice.play("back");
        mDevice.play("type:edittext_newaccount_name=Ana");
        mDevice.play("type:edittext_newaccount_password=secret123");
        mDevice.play("type:edittext_newaccount_repeatpassword=secret123");
        mDevice.play("tap:checkbox_newaccount_terms");
        mDevice.play("tap:button_newaccount");

        // The new account must show up both on the welcome screen and in the shared singleton,
        // with an auth token and the typed email.
        assertTrue(mDevice.top() instanceof WelcomeActivity);
        assertShows("Welcome to Homes", "Ana");
        User stored = SingletonCommon.getInstance().getUserResponse().getUser();
        assertNotNull(stored.getAuthToken());
        assertEquals("ana@example.com", stored.getEmail());

        mDevice.play("tap:button_welcome_continue");

        // The hub now shows the account name and the change-password row, which signing out later
        // hides again.
        assertTrue(mDevice.top() instanceof OthersActivity);
        assertEquals("Ana", text(R.id.textview_others_profile_name));
        assertTrue(shown(R.id.relative_layout_others_change_password));
    }

    // The server's answers to the password step
    @Test
    public void aWrongPasswordIsMarkedOnTheFieldAndAKnownEmailCanAskForANewPassword() throws Exception {
        openHub();
        register("ana@example.com", "Ana", "secret123");
        mDevice.play("tap:button_welcome_continue");
        // Signs out so the login below starts with a known email and no session.
        signOut();

        mDevice.play("tap:layout_login_profile");
        mDevice.play("type:edittext_signin_email=ana@example.com");
        mDevice.play("tap:button_signin_next");
        mDevice.play("type:edittext_login_password=wrongpass");
        mDevice.play("tap:button_signin_login");

        // The failure is read from the textinput_error view, the stored user still has no token,
        // and dialog:OK dismisses the dialog that came up.
        assertEquals("Incorrect password", text(R.id.textinput_error));
        assertFalse(SingletonCommon.getInstance().getUserResponse().getUser().getAuthToken() != null);
        mDevice.play("dialog:OK");

        // The forgot-password dialog's EditText is found by type under the dialog's window and
        // filled with setText, not through a type: command.
        mDevice.play("tap:textview_login_forgotpassword");
        ((android.widget.EditText) find(mDevice.dialog().getWindow().getDecorView(), android.widget.EditText.class))
                .setText("ana@example.com");
        mDevice.play("dialog:OK");

        // The confirmation must appear in the screen description after OK.
        assertTrue(describe().contains("We have sent you an email"));
    }

    @Test
    public void signingOutFromTheHubEndsTheSession() throws Exception {
        openHub();
        register("ana@example.com", "Ana", "secret123");
        mDevice.play("tap:button_welcome_continue");

        signOut();

        assertTrue(describe().contains("toast: You have logged out"));
        assertEquals("Log in or sign up", text(R.id.textview_others_profile_name));
        assertFalse(shown(R.id.relative_layout_others_change_password));
        User stored = SingletonCommon.getInstance().getUserResponse().getUser();
        // After sign-out the stored user keeps its userID and only loses the auth token.
        assertNull(stored.getAuthToken());
        assertNotNull(stored.getUserID());
    }

    @Test
    public void theChangedPasswordIsTheOneTheServerTakesNext() throws Exception {
        openHub();
        register("ana@example.com", "Ana", "secret123");
        mDevice.play("tap:button_welcome_continue");

        mDevice.play("tap:relative_layout_others_change_password");
        mDevice.play("type:edittext_changepassword_current=secret123");
        mDevice.play("type:edittext_changepassword_new=newsecret9");
        mDevice.play("type:edittext_changepassword_repeat=newsecret9");
        // Save with the current password and the new one typed twice must return to the hub with a
        // confirmation toast.
        mDevice.play("tap:button_changepassword_save");

        assertTrue(mDevice.top() instanceof OthersActivity);
        assertTrue(describe().contains("toast: Your password has been changed"));

        signOut();
        // Signing in with the new password has to reach the welcome-back screen, which shows that
        // the server took the change.
        signIn("ana@example.com", "newsecret9");

        assertTrue(mDevice.top() instanceof WelcomeActivity);
        assertShows("Welcome back", "Ana");
    }

    @Test
    public void anotherCountryChosenInSettingsIsTheOneTheAppSearchesIn() throws Exception {
        openHub();
        mDevice.play("tap:relative_layout_others_settings");
        assertEquals("5.7.0", text(R.id.app_version_code_textview));

        mDevice.play("tap:spinner_settings_countrieslist");
        // The spinner entry is tapped by its displayed text, including the two spaces and the
        // flag.
        mDevice.play("tap:United Kingdom  🇬🇧");
        // The settings activity is kept before back so that its result code can still be read
        // after it finishes.
        Activity settings = mDevice.top();
        mDevice.play("back");

        // Leaving settings must give result code 12 and the selected country "2"; a new search
        // then offers 8 properties.
        assertEquals(12, shadowOf(settings).getResultCode());
        assertEquals("2", SingletonCommon.getInstance().getCountries().getCountrySelected());
        mDevice.play("tap:NEW_SEARCH");
        assertShows("Flats", "See 8 properties");
    }

    // The language
    @Test
    public void aLanguageChosenInSettingsIsStoredAndSentWithTheRequests() throws Exception {
        openHub();
        mDevice.play("tap:relative_layout_others_settings");

        mDevice.play("tap:spinner_settings_languageslist");
        mDevice.play("tap:English");

        // The same en_GB code must be written to preferences under "Language" and to the headers
        // sent with requests.
        assertEquals("en_GB", PreferencesManager.getInstance().getStringValue("Language"));
        assertEquals("en_GB", SingletonCommon.getInstance().getHeadersInfo().getLocaleSelected());
        // The spinner's selected text is read from its android.R.id.text1 child, using the two-id
        // text helper.
        assertEquals("English", text(R.id.spinner_settings_languageslist, android.R.id.text1));
    }

    // Hidden listings
    @Test
    public void listingsHiddenInTheResultsAreShownAgainFromSettings() throws Exception {
        mDevice.launch();
        // Same start as openHub, without opening the account tab.
        mDevice.play("back");
        mDevice.play("dialog:Keep");
        mDevice.play("tap:search_button");
        // findViewById returns the first title in the tree. After layout_trash the first title
        // must be a different one.
        String hidden = text(R.id.textview_listingitem_title);
        mDevice.play("tap:layout_trash");
        assertFalse(hidden.equals(text(R.id.textview_listingitem_title)));

        mDevice.play("tap:YOUR_ACCOUNT");
        mDevice.play("tap:relative_layout_others_settings");
        // Settings counts one discarded listing. Recovering it hides the row, and a fresh search
        // shows the hidden title again.
        assertEquals("1", text(R.id.number_of_discarded));
        mDevice.play("tap:relativelayout_settings_recoverhidden");
        mDevice.play("dialog:OK");

        assertFalse(shown(R.id.relativelayout_settings_recoverhidden));
        mDevice.play("back");
        mDevice.play("tap:NEW_SEARCH");
        mDevice.play("tap:search_button");
        assertTrue(describe().contains(hidden));
    }

    // Debug mode
    @Test
    public void inDebugModeSettingsOffersTheHostsAndAChosenHostRestartsTheApp() throws Exception {
        openHub();
        // Set after openHub and before settings is opened.
        PreferencesManager.getInstance().setBoolean("show_debug_mode", true);
        mDevice.play("tap:relative_layout_others_settings");

        assertTrue(shown(R.id.host_selector));
        mDevice.play("tap:spinner_hosts");
        mDevice.play("tap:homes-mock.example_MOCK");
        mDevice.play("back");

        // The chosen host is stored under DevelopmentHost, and leaving settings puts the splash
        // activity on top.
        assertEquals("homes-mock.example_MOCK", PreferencesManager.getInstance().getStringValue("DevelopmentHost"));
        assertTrue(mDevice.top() instanceof SplashActivity);
    }

    @Test
    public void notificationChoicesAreKeptByTheServer() throws Exception {
        openHub();
        register("ana@example.com", "Ana", "secret123");
        mDevice.play("tap:button_welcome_continue");
        mDevice.play("tap:relative_layout_others_settings");
        mDevice.play("tap:linearlayout_settings_notifications");
        // The newsletter switch starts off for a new account.
        assertFalse(checked(R.id.switch_notificationsettings_newsletter));

        mDevice.play("tap:switch_notificationsettings_newsletter");
        mDevice.play("tap:switch_notificationsettings_push");
        mDevice.play("back");
        assertTrue(mDevice.top() instanceof SettingsActivity);

        mDevice.play("back");
        signOut();
        // After signing out and back in, the switches are read from a fresh settings screen, not
        // the one that was toggled. Email, which was never touched, is expected on.
        signIn("ana@example.com", "secret123");
        mDevice.play("tap:button_welcome_continue");
        mDevice.play("tap:relative_layout_others_settings");
        mDevice.play("tap:linearlayout_settings_notifications");

        assertTrue(checked(R.id.switch_notificationsettings_newsletter));
        assertFalse(checked(R.id.switch_notificationsettings_push));
        assertTrue(checked(R.id.switch_notificationsettings_email));
    }

    @Test
    public void aboutListsTheFamilyOfAppsForTheCountry() throws Exception {
        openHub();
        mDevice.play("tap:relative_layout_others_about");

        assertTrue(mDevice.top() instanceof AboutActivity);
        // Every text must appear as a whole quoted string in the screen description; see
        // assertShows.
        assertShows("Homes", "30 listings", "Flats and houses for sale and to rent in España",
                "Jobs", "48210 listings", "Job offers in España", "Cars");

        // Clicks the first shown view whose whole text is "Download" in any case, in tree order,
        // and expects a store intent for the jobs app.
        Intent store = clickAndCatch(mDevice.top().findViewById(android.R.id.content), "Download");
        assertEquals("market://details?id=com.jalvobex.jobs", store.getDataString());
    }

    @Test
    public void feedbackIsAnEmailToTheCountrysSupportAddress() throws Exception {
        openHub();
        mDevice.play("tap:relative_layout_others_feedback");

        // The click starts a chooser that wraps an ACTION_SEND email. The first recipient and the
        // version in the body are checked.
        Intent chooser = clickAndCatch(mDevice.top().findViewById(android.R.id.content), "Send feedback");

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("soporte@es.homes.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("5.7.0"));
    }

    @Test
    public void publishOpensThePartnerPageOfTheConfigurationInABrowser() throws Exception {
        mDevice.launch();
        mDevice.play("back");
        mDevice.play("dialog:Keep");

        mDevice.play("tap:PUBLISH");

        // Only the prefix up to the server's port and a slash is compared; the rest of the opened
        // URL is not checked.
        assertTrue(describe().contains("other app: http://127.0.0.1:"
                + mServer.getPort() + "/"));
    }

    @Test
    public void theHubOpensThePrivacyAndLegalPagesAndTheServiceLinksOfTheConfiguration() throws Exception {
        openHub();
        // All page URLs are expected under this base, built from the same port as the endpoint.
        String pages = "http://127.0.0.1:" + mServer.getPort() + "/pages/";

        mDevice.play("tap:relative_layout_others_privacy_policy");
        assertTrue(mDevice.top() instanceof TermsActivity);
        assertEquals("Privacy policy", text(R.id.toolbar_title));
        assertEquals(pages + "privacy-policy", loadedUrl());
        mDevice.play("back");

        mDevice.play("tap:relative_layout_others_legal_notice");
        assertEquals(pages + "legal-notice", loadedUrl());
        mDevice.play("back");

        // Tapped by its text. This link's URL is read from the started activity's "URL" extra, not
        // from a web view.
        mDevice.play("tap:Hipotecas");
        assertEquals(pages + "mortgages", mDevice.top().getIntent().getStringExtra("URL"));
    }

    @Test
    public void onboardingShowsItsTextsOnceAndClosesFromItsButton() throws Exception {
        mDevice.launch();

        Activity onboarding = mDevice.top();
        assertTrue(onboarding instanceof OnboardingActivity);
        WebView page = onboarding.findViewById(R.id.web_view);
        // Once the page has loaded, its texts are filled in and it shows.
        WebViewOnPhone shadow = Shadow.extract(page);
        // page() gives the asset page, while getLastLoadedUrl gives the last javascript: call,
        // which fills in the start-button text.
        assertEquals("file:///android_asset/onboarding_homes/index.html", shadow.page());
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:replace('%onboarding_start_button%', '"));
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://close"));
        assertTrue(onboarding.isFinishing());
        mDevice.settle();
        assertTrue(mDevice.top() instanceof SearchActivity);

        // A second launch after all activities have finished opens search directly, so onboarding
        // is shown only once. Back then leaves no activity.
        mDevice.finishAll();
        mDevice.launch();
        assertTrue(mDevice.top() instanceof SearchActivity);
        mDevice.play("back");
        assertNull(mDevice.top());
    }

    @Test
    public void theRatePromptInTheResultsLeadsToTheStoreEntryAndIsNotAskedAgain() throws Exception {
        // Counters are seeded in the app's private GENERAL preferences before launch. commit
        // writes them at once, so the results screen reads them when it loads.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.jalvobex.app.GENERAL", 0).edit()
                .putInt("number_of_searches_pref", 5).putInt("favorites_added_pref", 2)
                .putInt("days_app_opened_pref", 3).commit();
        mDevice.launch();
        mDevice.play("back");
        mDevice.play("dialog:Keep");
        mDevice.play("tap:search_button");
        assertTrue(mDevice.top() instanceof ListingResultsActivity);

        RecyclerView list = find(mDevice.top().getWindow().getDecorView(), RecyclerView.class);
        // Scrolls to position 7 and settles so that the item holding the prompt is laid out, then
        // expects the prompt text on screen.
        list.scrollToPosition(7);
        mDevice.settle();
        assertShows("Do you like Homes?");
        mDevice.play("tap:yes_like_button");
        // Waits with wait:2000 before the Rate now button is looked for.
        mDevice.play("wait:2000");

        Intent store = clickAndCatch(mDevice.top().getWindow().getDecorView(), "Rate now");
        assertEquals("market://details?id=com.jalvobex.homes", store.getDataString());
        // never_show_again set to true is what keeps the prompt from being asked again.
        assertTrue(PreferencesManager.getInstance().getBoolean("never_show_again"));
    }

    // ---------------------------------------------------------------------------------------

    private void openHub() throws Exception {
        // Launch, back, Keep in the dialog that back brings up, then the account tab of the bottom
        // menu.
        mDevice.launch();
        mDevice.play("back");
        mDevice.play("dialog:Keep");
        mDevice.play("tap:YOUR_ACCOUNT");
    }

    /**
     * Same sequence as the first test without the terms detour. With an email not yet known it
     * ends on the welcome screen.
     */
    private void register(String email, String name, String password) throws Exception {
        mDevice.play("tap:layout_login_profile");
        mDevice.play("type:edittext_signin_email=" + email);
        mDevice.play("tap:button_signin_next");
        mDevice.play("type:edittext_newaccount_name=" + name);
        mDevice.play("type:edittext_newaccount_password=" + password);
        mDevice.play("type:edittext_newaccount_repeatpassword=" + password);
        mDevice.play("tap:checkbox_newaccount_terms");
        mDevice.play("tap:button_newaccount");
    }

    /**
     * Email, Next, then the password form that an existing email leads to.
     */
    private void signIn(String email, String password) throws Exception {
        mDevice.play("tap:layout_login_profile");
        mDevice.play("type:edittext_signin_email=" + email);
        mDevice.play("tap:button_signin_next");
        mDevice.play("type:edittext_login_password=" + password);
        mDevice.play("tap:button_signin_login");
    }

    /**
     * Confirms with the dialog's "Log out" button.
     */
    private void signOut() throws Exception {
        mDevice.play("tap:relative_layout_others_logout");
        mDevice.play("dialog:Log out");
    }

    /** Clicks the view with this text and returns the intent it started, before the phone takes it. */
    private Intent clickAndCatch(View root, String text) {
        // The view must be found and shown, or the assertion fails with the text as its message.
        View view = findText(root, text);
        assertNotNull(text, view);
        view.performClick();
        // getNextStartedActivity takes the intent Robolectric recorded for the click off its
        // queue, so each call uses up one started intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    private String loadedUrl() {
        // Reads the web view of whichever activity is on top now.
        return shadowOf((WebView) mDevice.top().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * The device prints the screen into a buffer, which is turned into a string with the platform
     * charset.
     */
    private String describe() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        mDevice.describe(new PrintStream(out));
        return out.toString();
    }

    /**
     * Quotes are added around each text, so a fragment of a longer text does not match; a failure
     * message carries the whole screen.
     */
    private void assertShows(String... texts) {
        String screen = describe();
        for (String text : texts) {
            assertTrue(text + " in\n" + screen, screen.contains("\"" + text + "\""));
        }
    }

    /**
     * Reads the first view with this id in the top activity as a TextView.
     */
    private String text(int id) {
        return ((android.widget.TextView) mDevice.top().findViewById(id)).getText().toString();
    }

    private String text(int parentId, int id) {
        return ((android.widget.TextView) mDevice.top().findViewById(parentId).findViewById(id)).getText().toString();
    }

    /**
     * A missing view counts as not shown. isShown is also false when an ancestor is hidden.
     */
    private boolean shown(int id) {
        View view = mDevice.top().findViewById(id);
        return view != null && view.isShown();
    }

    private boolean checked(int id) {
        return ((CompoundButton) mDevice.top().findViewById(id)).isChecked();
    }

    /**
     * Depth-first, children in index order, returning the first shown instance. A matching view
     * that is not shown is skipped, but its children are still searched.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Unlike find, a view that is not shown cuts off its whole subtree. The whole text must match,
     * ignoring case.
     */
    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof android.widget.TextView
                && ((android.widget.TextView) view).getText().toString().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
