/*
 * Dagger members injector for FileUploadPresenter. It keeps one provider per injected field. On
 * injectMembers it fills the inherited UI event bus through Presenter_MembersInjector, then the
 * upload controller, taking each value from a get() call on its provider.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.FileUploadController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FileUploadPresenter_MembersInjector implements MembersInjector<FileUploadPresenter> {
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<FileUploadController> mFileUploadControllerProvider;

  public FileUploadPresenter_MembersInjector(Provider<EventBus> mUIBusProvider,
      Provider<FileUploadController> mFileUploadControllerProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mFileUploadControllerProvider = mFileUploadControllerProvider;
  }

  public static MembersInjector<FileUploadPresenter> create(Provider<EventBus> mUIBusProvider,
      Provider<FileUploadController> mFileUploadControllerProvider) {
    return new FileUploadPresenter_MembersInjector(mUIBusProvider, mFileUploadControllerProvider);
  }

  @Override
  public void injectMembers(FileUploadPresenter instance) {
    // mUIBus is declared on the base Presenter, so the base injector's static helper assigns it.
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    injectMFileUploadController(instance, mFileUploadControllerProvider.get());
  }

  public static void injectMFileUploadController(FileUploadPresenter instance,
      FileUploadController mFileUploadController) {
    // Direct assignment is possible because the field is public and this class is in the same
    // package.
    instance.mFileUploadController = mFileUploadController;
  }
}
