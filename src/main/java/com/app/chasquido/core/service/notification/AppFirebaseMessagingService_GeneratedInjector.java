/*
 * Declares the method a component implements to inject AppFirebaseMessagingService fields.
 */
package com.app.chasquido.core.service.notification;

public interface AppFirebaseMessagingService_GeneratedInjector {
  void injectAppFirebaseMessagingService(AppFirebaseMessagingService appFirebaseMessagingService);
}
