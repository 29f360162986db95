package com.briviza.a340.jsapi;

import com.briviza.a340.folioview.model.FolioViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ReadingApi>} implementation which satisfies
 * dependencies and injects members.
 */
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi> implements MembersInjector<ReadingApi>, Provider<ReadingApi> {
  /**
   * The constructor dependency, linked in attach().
   */
  private Binding<FolioViewModel> folioViewModel;
  /**
   * Injects the members declared by FolioApiService.
   */
  private Binding<FolioApiService> supertype;

  public ReadingApi$$InjectAdapter() {
    // Singleton, matching @Singleton. The provide key lets others request instances.
    super("com.briviza.a340.jsapi.ReadingApi", "members/com.briviza.a340.jsapi.ReadingApi", IS_SINGLETON, ReadingApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override public void attach(Linker linker) {
    folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.briviza.a340.folioview.model.FolioViewModel", ReadingApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.briviza.a340.jsapi.FolioApiService", ReadingApi.class, false, true);
  }

  /**
   * Adds the binding's dependencies to the given sets.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // FolioViewModel is a constructor dependency. The supertype only needs members injection.
    getBindings.add(folioViewModel);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates an instance of {@code com.briviza.a340.jsapi.ReadingApi}, injecting
   * its dependencies.
   */
  @Override public ReadingApi get() {
    // Constructor first, then members. Supertype fields are unset while the constructor runs.
    ReadingApi result = new ReadingApi(folioViewModel.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any members of {@code object} that this type is responsible
   * for injecting.
   */
  @Override public void injectMembers(ReadingApi object) {
    supertype.injectMembers(object);
  }

}
