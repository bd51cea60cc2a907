/*
 * Sets the report-listing use-case controller on a BaseReportListingPresenter as a Dagger members
 * injector. create() wraps a provider. Each injectMembers call asks that provider for one instance
 * and hands it to the static injectMReportListingUseCase, which writes the presenter's
 * mReportListingUseCase field directly.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.ReportListingUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseReportListingPresenter_MembersInjector
        implements MembersInjector<BaseReportListingPresenter> {
  private final Provider<ReportListingUseCaseController> mReportListingUseCaseProvider;

  public BaseReportListingPresenter_MembersInjector(
      Provider<ReportListingUseCaseController> mReportListingUseCaseProvider) {
    this.mReportListingUseCaseProvider = mReportListingUseCaseProvider;
  }

  public static MembersInjector<BaseReportListingPresenter> create(
      Provider<ReportListingUseCaseController> mReportListingUseCaseProvider) {
    return new BaseReportListingPresenter_MembersInjector(mReportListingUseCaseProvider);
  }

  @Override
  public void injectMembers(BaseReportListingPresenter instance) {
    injectMReportListingUseCase(instance, mReportListingUseCaseProvider.get());
  }

  /**
   * This can be used on its own to set the field without a provider, and it replaces whatever
   * value the field held.
   */
  public static void injectMReportListingUseCase(BaseReportListingPresenter instance,
      ReportListingUseCaseController mReportListingUseCase) {
    instance.mReportListingUseCase = mReportListingUseCase;
  }
}
