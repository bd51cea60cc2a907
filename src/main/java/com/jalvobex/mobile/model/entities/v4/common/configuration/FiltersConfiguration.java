/*
 * Abstract serializable base type that declares no fields or methods and cannot be instantiated
 * itself.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import java.io.Serializable;

public abstract class FiltersConfiguration implements Serializable {
}
