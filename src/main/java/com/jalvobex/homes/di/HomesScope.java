/*
 * Marks bindings that a component annotated with this scope keeps once per component instance; the
 * annotation is retained at runtime.
 */
package com.jalvobex.homes.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface HomesScope {
}
