package com.briviza.a340.jsapi;

import com.briviza.a340.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@link JsApiMediator}'s members to members injections.  This
 * binding only provides member injections; it cannot be
 * used to get instances.
 */
public final class JsApiMediator$$InjectAdapter extends Binding<JsApiMediator> implements MembersInjector<JsApiMediator> {
  /**
   * Linked in attach() and read in injectMembers().
   */
  private Binding<ThreadUtils> _threadUtils;

  public JsApiMediator$$InjectAdapter() {
    // The null provide key means this binding only injects members and cannot create a mediator.
    // Mediators need a WebView.
    super(null, "members/com.briviza.a340.jsapi.JsApiMediator", NOT_SINGLETON, JsApiMediator.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override public void attach(Linker linker) {
    // The key must equal the fully qualified class name of ThreadUtils.
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.briviza.a340.utils.concurrent.ThreadUtils", JsApiMediator.class);
  }

  /**
   * Adds the binding's dependencies to the given sets.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_threadUtils);
  }

  /**
   * Injects any members of {@code object} that this type is responsible
   * for injecting.
   */
  @Override public void injectMembers(JsApiMediator object) {
    // Assigns the field directly, so _threadUtils must stay non-private and in this package.
    object._threadUtils = _threadUtils.get();
  }

}
