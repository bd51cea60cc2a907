/*
 * Defines how the configuration is requested asynchronously or synchronously, expired, deleted and
 * handed to the presenter.
 */
package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;

public interface ConfigurationUseCase {

    void requestConfiguration();

    ConfigurationResponse obtainConfigurationSync();

    void expireConfiguration();

    void deleteConfiguration();

    void sendConfigurationToPresenter(ConfigurationResponse config);
}
