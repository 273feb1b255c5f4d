/*
 * Declares the method a component implements to inject LocationForegroundService fields.
 */
package com.app.chasquido.core.service.location;

public interface LocationForegroundService_GeneratedInjector {
  void injectLocationForegroundService(LocationForegroundService locationForegroundService);
}
