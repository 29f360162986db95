/*
 * Supplies FolioActivity instances to the Dagger object graph and fills their injected fields.
 * attach asks the Linker for one binding per injected type, keyed by the type's fully qualified
 * name, plus a members binding for the DpsActivity superclass. getDependencies then reports all of
 * them so the linker can resolve them. get builds an activity with the no-argument constructor and
 * hands it to injectMembers, which copies a value from each binding into the matching field and
 * lastly lets the superclass binding fill DpsActivity's fields. attach must run first, since every
 * binding field is null until then.
 */
package com.briviza.a340.folioview;

import com.briviza.a340.content.ContentFactory;
import com.briviza.a340.content.MediaPlaybackManager;
import com.briviza.a340.content.RendererFactory;
import com.briviza.a340.foliomodel.parser.FolioXmlReader;
import com.briviza.a340.folioview.controller.NavigationController;
import com.briviza.a340.folioview.controller.ViewControllerFactory;
import com.briviza.a340.folioview.gesture.FolioViewGestureDetector;
import com.briviza.a340.folioview.gesture.FolioViewGestureListener;
import com.briviza.a340.folioview.model.FolioViewModel;
import com.briviza.a340.image.BitmapFactory;
import com.briviza.a340.image.BitmapPool;
import com.briviza.a340.library.model.LibraryModel;
import com.briviza.a340.library.operation.OperationFactory;
import com.briviza.a340.pdf.PdfManager;
import com.briviza.a340.persistence.PersistenceManager;
import com.briviza.a340.utils.DeviceUtils;
import com.briviza.a340.utils.DpsActivity;
import com.briviza.a340.utils.concurrent.BackgroundExecutor;
import com.briviza.a340.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for com.briviza.a340.folioview.FolioActivity members.
 * <p/>
 * Note that this implementation does not yet support method injections. Members are only injected on the instance
 * returned by this binding's linked binding, if any.
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity> implements MembersInjector<FolioActivity>, Provider<FolioActivity> {
    /**
     * Each field below holds the linked binding for the FolioActivity field of the same name. All
     * of them stay null until attach assigns them, so calling injectMembers before attach throws
     * NullPointerException.
     */
    private Binding<DeviceUtils> _deviceUtils;
    private Binding<NavigationController> _navigationController;
    private Binding<ContentFactory> _contentFactory;
    private Binding<FolioXmlReader> _folioXmlReader;
    private Binding<ViewControllerFactory> _controllerFactory;
    private Binding<LibraryModel> _libraryModel;
    private Binding<OperationFactory> _operationFactory;
    private Binding<BackgroundExecutor> _executor;
    private Binding<FolioViewModel> _viewModel;
    private Binding<RendererFactory> _rendererFactory;
    private Binding<BitmapFactory> _bitmapFactory;
    private Binding<BitmapPool> _bitmapPool;
    private Binding<PdfManager> _pdfManager;
    private Binding<MediaPlaybackManager> _mediaPlaybackManager;
    private Binding<PersistenceManager> _persistenceManager;
    private Binding<ThreadUtils> _threadUtils;
    private Binding<FolioViewGestureDetector> _gestureDetector;
    private Binding<FolioViewGestureListener> _gestureListener;

    /**
     * Refers to DpsActivity's members binding rather than a provider, so it only injects fields
     * into an object that already exists, here the same FolioActivity.
     */
    private Binding<DpsActivity> supertype;

    /**
     * NOT_SINGLETON means the binding keeps no instance, so each get call builds a new activity.
     */
    public FolioActivity$$InjectAdapter() {
        // The first key is the provide key (the class name). The second is the members key,
        // prefixed "members/".
        super("com.briviza.a340.folioview.FolioActivity", "members/com.briviza.a340.folioview.FolioActivity", NOT_SINGLETON,
                FolioActivity.class);
    }

    /** {@inheritDoc} */
    @Override
    public void attach(Linker linker) {
        // Every key is the dependency's fully qualified class name, and FolioActivity.class is
        // passed as the requester. The cast is unchecked, so a key naming the wrong type would
        // only fail as a ClassCastException when injectMembers assigns the value.
        _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.briviza.a340.utils.DeviceUtils",
                FolioActivity.class);
        _navigationController = (Binding<NavigationController>) linker.requestBinding("com.briviza.a340.folioview.controller.NavigationController",
                FolioActivity.class);
        _contentFactory = (Binding<ContentFactory>) linker.requestBinding("com.briviza.a340.content.ContentFactory",
                FolioActivity.class);
        _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.briviza.a340.foliomodel.parser.FolioXmlReader",
                FolioActivity.class);
        _controllerFactory = (Binding<ViewControllerFactory>) linker.requestBinding("com.briviza.a340.folioview.controller.ViewControllerFactory",
                FolioActivity.class);
        _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.briviza.a340.library.model.LibraryModel",
                FolioActivity.class);
        _operationFactory = (Binding<OperationFactory>) linker.requestBinding("com.briviza.a340.library.operation.OperationFactory",
                FolioActivity.class);
        _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.briviza.a340.utils.concurrent.BackgroundExecutor",
                FolioActivity.class);
        _viewModel = (Binding<FolioViewModel>) linker.requestBinding("com.briviza.a340.folioview.model.FolioViewModel",
                FolioActivity.class);
        _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.briviza.a340.content.RendererFactory",
                FolioActivity.class);
        _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.briviza.a340.image.BitmapFactory",
                FolioActivity.class);
        _bitmapPool = (Binding<BitmapPool>) linker.requestBinding("com.briviza.a340.image.BitmapPool",
                FolioActivity.class);
        _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.briviza.a340.pdf.PdfManager", FolioActivity.class);
        _mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.briviza.a340.content.MediaPlaybackManager",
                FolioActivity.class);
        _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.briviza.a340.persistence.PersistenceManager",
                FolioActivity.class);
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.briviza.a340.utils.concurrent.ThreadUtils",
                FolioActivity.class);
        _gestureDetector = (Binding<FolioViewGestureDetector>) linker.requestBinding("com.briviza.a340.folioview.gesture.FolioViewGestureDetector",
                FolioActivity.class);
        _gestureListener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.briviza.a340.folioview.gesture.FolioViewGestureListener",
                FolioActivity.class);

        // Uses the members/ key and two extra flags, unlike the requests above, so only
        // DpsActivity's field injection is linked, not a way to construct one.
        supertype = (Binding<DpsActivity>) linker.requestBinding("members/com.briviza.a340.utils.DpsActivity",
                FolioActivity.class, false, true);
    }

    /** {@inheritDoc} */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All bindings go into the members-injection set and none into getBindings. get builds the
        // activity with a plain constructor, so the dependencies are needed only for field
        // injection.
        injectMembersBindings.add(_deviceUtils);
        injectMembersBindings.add(_navigationController);
        injectMembersBindings.add(_contentFactory);
        injectMembersBindings.add(_folioXmlReader);
        injectMembersBindings.add(_controllerFactory);
        injectMembersBindings.add(_libraryModel);
        injectMembersBindings.add(_operationFactory);
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_viewModel);
        injectMembersBindings.add(_rendererFactory);
        injectMembersBindings.add(_bitmapFactory);
        injectMembersBindings.add(_bitmapPool);
        injectMembersBindings.add(_pdfManager);
        injectMembersBindings.add(_mediaPlaybackManager);
        injectMembersBindings.add(_persistenceManager);
        injectMembersBindings.add(_threadUtils);
        injectMembersBindings.add(_gestureDetector);
        injectMembersBindings.add(_gestureListener);

        // The superclass binding is reported too, so it is linked before injectMembers delegates
        // to it.
        injectMembersBindings.add(supertype);
    }

    /** {@inheritDoc} */
    @Override
    public FolioActivity get() {
        // No binding is consulted to construct the activity, and with NOT_SINGLETON every call
        // yields a new instance that is then injected. The FolioActivity constructor already
        // injects itself through the application graph, so the fields are assigned there and then
        // again by injectMembers.
        FolioActivity result = new FolioActivity();
        injectMembers(result);
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void injectMembers(FolioActivity object) {
        // Direct assignment works because the target fields are package-private and this class
        // sits in the same package; making any of them private would break these lines.
        object._deviceUtils = _deviceUtils.get();
        object._navigationController = _navigationController.get();
        object._contentFactory = _contentFactory.get();
        object._folioXmlReader = _folioXmlReader.get();
        object._controllerFactory = _controllerFactory.get();
        object._libraryModel = _libraryModel.get();
        object._operationFactory = _operationFactory.get();
        object._executor = _executor.get();
        object._viewModel = _viewModel.get();
        object._rendererFactory = _rendererFactory.get();
        object._bitmapFactory = _bitmapFactory.get();
        object._bitmapPool = _bitmapPool.get();
        object._pdfManager = _pdfManager.get();
        object._mediaPlaybackManager = _mediaPlaybackManager.get();
        object._persistenceManager = _persistenceManager.get();
        object._threadUtils = _threadUtils.get();
        object._gestureDetector = _gestureDetector.get();
        object._gestureListener = _gestureListener.get();

        // Runs after all 18 subclass fields are set, so DpsActivity's own injected fields are
        // filled last on the same object.
        supertype.injectMembers(object);
    }

}
