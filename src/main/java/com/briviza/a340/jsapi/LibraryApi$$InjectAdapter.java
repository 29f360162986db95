package com.briviza.a340.jsapi;

import com.briviza.a340.library.model.LibraryModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<LibraryApi>} implementation which satisfies
 * dependencies and injects members.
 */
public final class LibraryApi$$InjectAdapter extends Binding<LibraryApi> implements MembersInjector<LibraryApi>, Provider<LibraryApi> {
  private Binding<LibraryModel> libraryModel;
  /**
   * Injects the members declared by FolioApiService.
   */
  private Binding<FolioApiService> supertype;

  public LibraryApi$$InjectAdapter() {
    // Singleton, matching @Singleton. The provide key lets others request instances.
    super("com.briviza.a340.jsapi.LibraryApi", "members/com.briviza.a340.jsapi.LibraryApi", IS_SINGLETON, LibraryApi.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override public void attach(Linker linker) {
    libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.briviza.a340.library.model.LibraryModel", LibraryApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.briviza.a340.jsapi.FolioApiService", LibraryApi.class, false, true);
  }

  /**
   * Adds the binding's dependencies to the given sets.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // LibraryModel is a constructor dependency. The supertype only needs members injection.
    getBindings.add(libraryModel);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates an instance of {@code com.briviza.a340.jsapi.LibraryApi}, injecting
   * its dependencies.
   */
  @Override public LibraryApi get() {
    // Constructor first, then members. Fields injected through the supertype are still unset while
    // the constructor runs.
    LibraryApi result = new LibraryApi(libraryModel.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any members of {@code object} that this type is responsible
   * for injecting.
   */
  @Override public void injectMembers(LibraryApi object) {
    supertype.injectMembers(object);
  }

}
