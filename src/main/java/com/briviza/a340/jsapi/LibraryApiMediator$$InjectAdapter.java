/*
 * Dagger binding that fills the injected fields of an existing LibraryApiMediator. attach looks up
 * the eight service bindings by key and JsApiMediator's members binding, getDependencies reports
 * all of them as members-injection dependencies, and injectMembers assigns each field and then
 * hands the object to the base binding, which sets _threadUtils. Injection runs from
 * JsApiMediator's constructor through inject(this), so all fields are set before
 * LibraryApiMediator's constructor body reads them.
 */
package com.briviza.a340.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@link LibraryApiMediator}'s members to members injections.  This
 * binding only provides member injections; it cannot be
 * used to get instances.
 */
public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator> implements MembersInjector<LibraryApiMediator> {
  /**
   * LibraryApi is bound as a singleton, so every mediator receives the same instance; this is why
   * a service keeps a set of mediators rather than one.
   */
  private Binding<AuthenticationApi> _authenticationApi;
  private Binding<LibraryApi> _libraryApi;
  private Binding<TransactionApi> _transactionApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<SettingsApi> _settingsApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<JsApiMediator> supertype;

  public LibraryApiMediator$$InjectAdapter() {
    // The "members/..." key is what a subclass binding would request to chain into this one, as
    // this class does with JsApiMediator.
    super(null, "members/com.briviza.a340.jsapi.LibraryApiMediator", NOT_SINGLETON, LibraryApiMediator.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override public void attach(Linker linker) {
    _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding("com.briviza.a340.jsapi.AuthenticationApi", LibraryApiMediator.class);
    _libraryApi = (Binding<LibraryApi>) linker.requestBinding("com.briviza.a340.jsapi.LibraryApi", LibraryApiMediator.class);
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.briviza.a340.jsapi.TransactionApi", LibraryApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.briviza.a340.jsapi.DialogApi", LibraryApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.briviza.a340.jsapi.DeviceApi", LibraryApiMediator.class);
    _settingsApi = (Binding<SettingsApi>) linker.requestBinding("com.briviza.a340.jsapi.SettingsApi", LibraryApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.briviza.a340.jsapi.ConfigurationApi", LibraryApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.briviza.a340.jsapi.AnalyticsApi", LibraryApiMediator.class);
    // Chains base-class injection so JsApiMediator's own fields are filled by its binding rather
    // than here.
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.briviza.a340.jsapi.JsApiMediator", LibraryApiMediator.class, false, true);
  }

  /**
   * Adds the binding's dependencies to the given sets.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationApi);
    injectMembersBindings.add(_libraryApi);
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_settingsApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    // getBindings stays empty because the mediator is constructed directly with a WebView, not
    // through a constructor binding.
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any members of {@code object} that this type is responsible
   * for injecting.
   */
  @Override public void injectMembers(LibraryApiMediator object) {
    // Each get() resolves the dependency at injection time, so services are created on the first
    // mediator injection if not yet built.
    object._authenticationApi = _authenticationApi.get();
    object._libraryApi = _libraryApi.get();
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._settingsApi = _settingsApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    // The base binding runs after the subclass fields, filling _threadUtils, which sendToBridge
    // needs.
    supertype.injectMembers(object);
  }

}
