/*
 * Declares a custom javax.inject scope annotation retained at runtime.
 */
package com.jalvobex.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewsScope {
}
