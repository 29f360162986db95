/*
 * Registers ApplicationModule's provider methods with Dagger's runtime graph without reflection.
 * The adapter gives Dagger the module's injectable keys, its static-injection classes and its
 * flags, and creates a module instance on demand. It then fills a key-to-binding map with one
 * Binding per @Provides method. Each nested binding holds the module instance and forwards get()
 * to the matching provider method. The two bindings that take a parameter first resolve their
 * dependency key through the Linker in attach() and report it in getDependencies(), so Dagger can
 * link and check them before any get() call.
 */
package com.briviza.a340;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.briviza.a340.auth.AuthenticationProvider;
import com.briviza.a340.configuration.SettingsService;
import com.briviza.a340.content.overlays.AnimatorSetFactory;
import com.briviza.a340.folioview.controller.FolioViewUtils;
import com.briviza.a340.image.BitmapFactory;
import com.briviza.a340.library.operation.BaseFolioDownload;
import com.briviza.a340.library.operation.BaseSectionDownload;
import com.briviza.a340.library.operation.DownloadManager;
import com.briviza.a340.library.operation.FolioArchive;
import com.briviza.a340.model.Article;
import com.briviza.a340.model.Folio;
import com.briviza.a340.model.OtherFolioPart;
import com.briviza.a340.model.Section;
import com.briviza.a340.model.Subscription;
import com.briviza.a340.persistence.ApplicationOpenHelper;
import com.briviza.a340.signal.collection.SignalingArrayList;
import com.briviza.a340.signal.collection.SignalingHashMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * A manager of modules and is responsible for obtaining bindings and
 * module instances.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
    /**
     * Members-injection keys for the classes this module may inject, written as "members/" plus
     * the binary class name. Nested classes therefore appear with a dollar sign, as in
     * OverlayActionTasks$OpenLinkActionTask. Adding a class to the module annotation's injects
     * list without a matching key here leaves the two out of step.
     */
    private static final String[] INJECTS = { "members/com.briviza.a340.utils.ActivityLifecycleService", "members/com.briviza.a340.utils.AlertUtils", "members/com.briviza.a340.analytics.AnalyticsAppStartCloseMonitor", "members/com.briviza.a340.jsapi.AnalyticsApi", "members/com.briviza.a340.analytics.AnalyticsFolioController", "members/com.briviza.a340.analytics.AnalyticsOverlayTrackingMonitor", "members/com.briviza.a340.persistence.ApplicationOpenHelper", "members/com.briviza.a340.model.Article", "members/com.briviza.a340.folioview.cache.ArticleCacheUtilities", "members/com.briviza.a340.folioview.controller.ArticleContentViewController", "members/com.briviza.a340.folioview.view.ArticleInfoView", "members/com.briviza.a340.library.operation.ArticleParse", "members/com.briviza.a340.folioview.controller.ArticleViewController", "members/com.briviza.a340.content.AssetView", "members/com.briviza.a340.auth.AuthenticationFragment", "members/com.briviza.a340.auth.AuthenticationHandler", "members/com.briviza.a340.auth.AuthenticationHandlerFactory", "members/com.briviza.a340.auth.AuthProgressDialogFactory", "members/com.briviza.a340.content.overlays.BackgroundAudioService", "members/com.briviza.a340.utils.concurrent.BackgroundExecutor", "members/com.briviza.a340.image.BitmapFactory", "members/com.briviza.a340.image.BitmapPool", "members/com.briviza.a340.utils.BitmapUtils", "members/com.briviza.a340.content.overlays.ButtonOverlayView", "members/com.briviza.a340.configuration.SettingsService", "members/com.briviza.a340.utils.ConnectivityBroadcastReceiver", "members/com.briviza.a340.content.ContentFactory", "members/com.briviza.a340.content.delegates.ContentLifecycleDelegateFactory", "members/com.briviza.a340.folioview.model.ContentViewModel", "members/com.briviza.a340.library.CoverGridView", "members/com.briviza.a340.library.CoverView", "members/com.briviza.a340.content.overlays.CrossfadeOverlayView", "members/com.briviza.a340.content.CrossfadeView", "members/com.briviza.a340.content.overlays.CustomVideoControls", "members/com.briviza.a340.content.overlays.CustomVideoView", "members/com.briviza.a340.jsapi.DeviceApi", "members/com.briviza.a340.jsapi.ConfigurationApi", "members/com.briviza.a340.utils.DeviceUtils", "members/com.briviza.a340.jsapi.DialogApi", "members/com.briviza.a340.entitlement.DirectEntitlementParser", "members/com.briviza.a340.entitlement.DirectEntitlementService", "members/com.briviza.a340.distribution.DistributionService", "members/com.briviza.a340.webview.DpsAbstractWebView", "members/com.briviza.a340.webview.DpsWebViewClient", "members/com.briviza.a340.webview.DpsWebViewGestureListener", "members/com.briviza.a340.webview.DpsWebViewJavascriptInterface", "members/com.briviza.a340.library.EntitlementBannerView", "members/com.briviza.a340.entitlement.EntitlementService", "members/com.briviza.a340.entitlement.EntitlementXmlParser", "members/com.briviza.a340.utils.ExternalIntentHandler", "members/com.briviza.a340.utils.FileUtils", "members/com.briviza.a340.model.Folio", "members/com.briviza.a340.folioview.FolioActivity", "members/com.briviza.a340.library.operation.FolioArchive", "members/com.briviza.a340.utils.FolioDescriptorUtils", "members/com.briviza.a340.model.FolioFactory", "members/com.briviza.a340.jsapi.FolioDataApi", "members/com.briviza.a340.library.operation.FolioDownload", "members/com.briviza.a340.library.FolioOpenController", "members/com.briviza.a340.library.operation.FolioParse", "members/com.briviza.a340.library.preview.FolioPreviewProvider", "members/com.briviza.a340.library.preview.FolioPreviewProviderDependencyFactory", "members/com.briviza.a340.library.operation.FolioPurchase", "members/com.briviza.a340.library.operation.FolioUpdate", "members/com.briviza.a340.folioview.controller.FolioViewController", "members/com.briviza.a340.folioview.model.FolioViewModel", "members/com.briviza.a340.folioview.controller.FolioViewUtils", "members/com.briviza.a340.foliomodel.parser.FolioXmlReader", "members/com.briviza.a340.library.operation.GetFolioInfo", "members/com.briviza.a340.content.overlays.FullscreenVideoActivity", "members/com.briviza.a340.HtmlLibraryFragment", "members/com.briviza.a340.library.HtmlLibraryView", "members/com.briviza.a340.content.HtmlAssetView", "members/com.briviza.a340.net.HttpUrlConnectionFactory", "members/com.briviza.a340.utils.HttpUtils", "members/com.briviza.a340.content.overlays.ImageOverlayView", "members/com.briviza.a340.content.overlays.ImagePanOverlayView", "members/com.briviza.a340.content.overlays.ImageSequenceOverlayView", "members/com.briviza.a340.webview.JavascriptEventToViewerGesture", "members/com.briviza.a340.jsapi.JsApiMediator", "members/com.briviza.a340.utils.JsonUtils", "members/com.briviza.a340.LibraryActivity", "members/com.briviza.a340.jsapi.LibraryApi", "members/com.briviza.a340.jsapi.LibraryApiMediator", "members/com.briviza.a340.library.model.LibraryModel", "members/com.briviza.a340.library.operation.LibraryUpdate", "members/com.briviza.a340.library.model.LibraryViewModel", "members/com.briviza.a340.library.operation.LoadPreview", "members/com.briviza.a340.logging.LoggingService", "members/com.briviza.a340.content.MediaPlaybackManager", "members/com.briviza.a340.utils.MediaUtils", "members/com.briviza.a340.content.MemoryManager", "members/com.briviza.a340.persistence.ModelObjectCache", "members/com.briviza.a340.content.overlays.MultiStateOverlayView", "members/com.briviza.a340.NativeLibraryFragment", "members/com.briviza.a340.folioview.controller.NavigationController", "members/com.briviza.a340.utils.NetworkUtils", "members/com.briviza.a340.utils.NotificationHelper", "members/com.briviza.a340.analytics.OmnitureTracker", "members/com.briviza.a340.library.operation.OperationFactory", "members/com.briviza.a340.library.operation.OperationManager", "members/com.briviza.a340.model.OtherFolioPart", "members/com.briviza.a340.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", "members/com.briviza.a340.content.overlays.binding.OverlayActionTasks$ParallelActionTask", "members/com.briviza.a340.content.overlays.binding.OverlayBindingActionService", "members/com.briviza.a340.analytics.overlays.OverlayStartTracker", "members/com.briviza.a340.analytics.overlays.OverlayTracker", "members/com.briviza.a340.library.operation.PartDownload", "members/com.briviza.a340.pdf.PdfManager", "members/com.briviza.a340.persistence.PersistenceManager", "members/com.briviza.a340.library.operation.PersistenceUtils", "members/com.briviza.a340.library.PreviewCachingStrategyFactory", "members/com.briviza.a340.utils.PreferencesService", "members/com.briviza.a340.purchasing.PurchasingServiceFactory", "members/com.briviza.a340.jsapi.ReadingApi", "members/com.briviza.a340.jsapi.ReadingApiMediator", "members/com.briviza.a340.library.operation.RegisterReceipt", "members/com.briviza.a340.content.RendererFactory", "members/com.briviza.a340.utils.RenditionUtils", "members/com.briviza.a340.content.overlays.ScrollableFrameOverlayView", "members/com.briviza.a340.utils.factories.ScrollerFactory", "members/com.briviza.a340.folioview.view.ScrollView2D", "members/com.briviza.a340.placeholder.SdcardBrowserActivity", "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder", "members/com.briviza.a340.model.Section", "members/com.briviza.a340.library.operation.SectionDownload", "members/com.briviza.a340.library.operation.SectionUpdate", "members/com.briviza.a340.library.settings.SettingsActivity", "members/com.briviza.a340.jsapi.SettingsApi", "members/com.briviza.a340.library.settings.SettingsFragment", "members/com.briviza.a340.utils.SharedPreferencesFactory", "members/com.briviza.a340.signal.SignalFactory", "members/com.briviza.a340.library.operation.SignIn", "members/com.briviza.a340.library.operation.SignOut", "members/com.briviza.a340.webview.InAppBrowserFragment", "members/com.briviza.a340.instantviewing.InstantDownloadUtils", "members/com.briviza.a340.instantviewing.InstantViewingUtils", "members/com.briviza.a340.content.overlays.SlideshowAnimator", "members/com.briviza.a340.library.operation.StackDownloadManager", "members/com.briviza.a340.utils.factories.StreamFactory", "members/com.briviza.a340.model.Subscription", "members/com.briviza.a340.library.operation.Subscribe", "members/com.briviza.a340.jsapi.TransactionApi", "members/com.briviza.a340.utils.concurrent.ThreadUtils", "members/com.briviza.a340.folioview.toc.TocListAdapter", "members/com.briviza.a340.folioview.toc.TocListView", "members/com.briviza.a340.folioview.toc.TocListItemView", "members/com.briviza.a340.analytics.TrackerService", "members/com.briviza.a340.analytics.TrackerServiceUtils", "members/android.support.v4.util.TimeUtils", "members/com.briviza.a340.persistence.UpgradeHelper", "members/com.briviza.a340.analytics.overlays.VideoOverlayTracker", "members/com.briviza.a340.content.overlays.VideoOverlayView", "members/com.briviza.a340.folioview.model.VideoOverlayViewModel", "members/com.briviza.a340.folioview.controller.ViewControllerFactory", "members/com.adobe.dps.sdk.ViewerSdkService", "members/com.briviza.a340.utils.factories.ViewFactory", "members/com.briviza.a340.library.operation.ViewFolio", "members/com.briviza.a340.content.overlays.web.WebOverlayView", "members/com.briviza.a340.WebViewActivity", "members/com.briviza.a340.web.WebViewUtils" };
    private static final Class<?>[] STATIC_INJECTIONS = { BitmapFactory.class, FolioViewUtils.class, BaseFolioDownload.class, BaseSectionDownload.class, FolioArchive.class, Article.class, Folio.class, OtherFolioPart.class, Section.class, SignalingHashMap.class, SignalingArrayList.class, Subscription.class, ARApp.class };
    /**
     * Empty, so the only bindings this adapter contributes are the ones created in getBindings.
     */
    private static final Class<?>[] INCLUDES = {  };

    public ApplicationModule$$ModuleAdapter() {
        // After the two arrays come the overrides flag, the includes, and the complete and library
        // flags. Overrides is false, so these bindings may not replace others with the same key.
        // Complete is true, so every dependency must resolve within the graph. Library is true,
        // matching library = true on the module annotation.
        super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
    }

    /**
     * Dagger calls this when it needs a module instance and was handed only the class. It uses the
     * no-argument constructor, which leaves the module's application field unassigned, so the
     * providers that read that field need a module built with the application instead.
     */
    @Override protected ApplicationModule newModule() {
        return new ApplicationModule();
    }

    @Override public void getBindings(Map<String, Binding<?>> map) {
        // Application, MainApplication and Context each get their own binding. All three return
        // the same application object, and none is cached by Dagger.
        map.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
        map.put("com.briviza.a340.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
        map.put("android.content.Context", new ProvideContextProvidesAdapter(module));
        // Lets classes inject the graph itself. The value is whatever the application's
        // getApplicationGraph() returns at the time of the request.
        map.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
        map.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
        // This binding depends on the Context key registered two lines up. The dependency is
        // resolved later, during linking, not while the map is being filled.
        map.put("com.briviza.a340.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
        map.put("com.briviza.a340.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
        map.put("com.briviza.a340.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
        map.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
        // Depends on the SettingsService key. No entry in this map supplies that key, so it has to
        // be resolved from elsewhere in the graph when this binding is linked.
        map.put("com.briviza.a340.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
        map.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
        // The executor pool is built at most once per graph because this binding is a singleton.
        map.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
    }

    /**
     * A {@code @Provides} method's binding.
     */
    public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService>
                                                                      implements Provider<ScheduledExecutorService> {
        /**
         * Module instance whose provideScheduledExecutor() is invoked. The same instance is passed
         * to every binding created in getBindings.
         */
        private final ApplicationModule module;

        public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
            // Arguments are the provide key, no members key, the singleton flag and the
            // description used in error messages. IS_SINGLETON wraps the binding so get() runs once
            // per graph.
            super("java.util.concurrent.ScheduledExecutorService", null, IS_SINGLETON, "com.briviza.a340.ApplicationModule.provideScheduledExecutor()");
            this.module = module;
            // Marks the binding as coming from a library module, so Dagger does not report it as
            // unused when no class in the graph injects an executor.
            setLibrary(true);
        }

        /**
         * Each call to module.provideScheduledExecutor() builds a new six-thread pool. Calling
         * get() directly on this unwrapped binding, rather than through the graph's singleton
         * wrapper, would therefore create additional pools.
         */
        @Override public ScheduledExecutorService get() {
            return module.provideScheduledExecutor();
        }
    }

    /**
     * A {@code @Provides} method's binding.
     */
    public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader>
                                                                implements Provider<ImageLoader> {
        private final ApplicationModule module;

        public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
            // As a singleton, this binding limits the provider's init() call on the process-wide
            // ImageLoader to once per graph.
            super("com.nostra13.universalimageloader.core.ImageLoader", null, IS_SINGLETON, "com.briviza.a340.ApplicationModule.provideImageLoader()");
            this.module = module;
            setLibrary(true);
        }

        @Override public ImageLoader get() {
            return module.provideImageLoader();
        }
    }

    /**
     * A {@code @Provides} method's binding.
     */
    public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider>
                                                                            implements Provider<AuthenticationProvider> {
        private final ApplicationModule module;
        /**
         * Assigned in attach() and null before then. get() dereferences it, so it must not run
         * until linking has finished.
         */
        private Binding<SettingsService> settingsService;

        public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
            super("com.briviza.a340.auth.AuthenticationProvider", null, IS_SINGLETON, "com.briviza.a340.ApplicationModule.provideAuthenticationProvider()");
            this.module = module;
            setLibrary(true);
        }

        /**
         * Asks the Linker for the binding behind the SettingsService key and names
         * ApplicationModule as the requester for error messages. The Linker may return null and
         * queue the key, in which case Dagger retries this attach once the key is linked. The cast
         * is unchecked because requestBinding returns a wildcard binding.
         */
        @Override public void attach(Linker linker) {
            settingsService = (Binding<SettingsService>) linker.requestBinding("com.briviza.a340.configuration.SettingsService", ApplicationModule.class);
        }

        /**
         * Reports SettingsService as a provision dependency, not a members-injection one. Dagger
         * uses this set when it checks the graph for problems such as dependency cycles.
         */
        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(settingsService);
        }

        /**
         * Pulls a SettingsService on each call and passes it to the module, which picks the
         * implementation. Behind the singleton wrapper this happens once, so the choice stays
         * fixed for the life of the graph.
         */
        @Override public AuthenticationProvider get() {
            return module.provideAuthenticationProvider(settingsService.get());
        }
    }

    /**
     * A {@code @Provides} method's binding.
     */
    public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager>
                                                                        implements Provider<ConnectivityManager> {
        private final ApplicationModule module;

        public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
            // The provider reads the static MainApplication.getAppContext(), not the module's
            // application field, so this binding does not rely on which constructor built the
            // module.
            super("android.net.ConnectivityManager", null, IS_SINGLETON, "com.briviza.a340.ApplicationModule.provideConnectivityManager()");
            this.module = module;
            setLibrary(true);
        }

        @Override public ConnectivityManager get() {
            return module.provideConnectivityManager();
        }
    }

    /**
     * A {@code @Provides} method's binding.
     */
    public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory>
                                                                       implements Provider<AnimatorSetFactory> {
        private final ApplicationModule module;

        public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
            // Needs nothing from the graph, so like the other parameterless bindings it overrides
            // neither attach nor getDependencies.
            super("com.briviza.a340.content.overlays.AnimatorSetFactory", null, IS_SINGLETON, "com.briviza.a340.ApplicationModule.provideAnimatorSetFactory()");
            this.module = module;
            setLibrary(true);
        }

        @Override public AnimatorSetFactory get() {
            return module.provideAnimatorSetFactory();
        }
    }

    /**
     * A {@code @Provides} method's binding.
     */
    public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager>
                                                                    implements Provider<DownloadManager> {
        private final ApplicationModule module;

        public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
            // Callers ask for the DownloadManager type but receive the StackDownloadManager the
            // module builds, one instance shared per graph.
            super("com.briviza.a340.library.operation.DownloadManager", null, IS_SINGLETON, "com.briviza.a340.ApplicationModule.provideDownloadManager()");
            this.module = module;
            setLibrary(true);
        }

        @Override public DownloadManager get() {
            return module.provideDownloadManager();
        }
    }

    /**
     * A {@code @Provides} method's binding.
     */
    public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper>
                                                                           implements Provider<ApplicationOpenHelper> {
        private final ApplicationModule module;
        /**
         * Resolved against the Context key, which is provideContext()'s uncached binding returning
         * the application object.
         */
        private Binding<Context> appContext;

        public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
            super("com.briviza.a340.persistence.ApplicationOpenHelper", null, IS_SINGLETON, "com.briviza.a340.ApplicationModule.providesApplicationOpenHelper()");
            this.module = module;
            setLibrary(true);
        }

        /**
         * Follows the same pattern as the authentication binding's attach: the Context key is
         * requested on behalf of ApplicationModule.
         */
        @Override public void attach(Linker linker) {
            appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
        }

        @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(appContext);
        }

        /**
         * Runs once per graph. The module method obtains the database helper from ORMLite and then
         * members-injects it through the application graph, so both the Context binding and the
         * graph have to be ready at that point.
         */
        @Override public ApplicationOpenHelper get() {
            return module.providesApplicationOpenHelper(appContext.get());
        }
    }

    /**
     * A {@code @Provides} method's binding.
     */
    public static final class ProvideResourcesProvidesAdapter extends Binding<Resources>
                                                              implements Provider<Resources> {
        private final ApplicationModule module;

        public ProvideResourcesProvidesAdapter(ApplicationModule module) {
            // Not a singleton, so every request calls getResources() again.
            super("android.content.res.Resources", null, NOT_SINGLETON, "com.briviza.a340.ApplicationModule.provideResources()");
            this.module = module;
            setLibrary(true);
        }

        @Override public Resources get() {
            return module.provideResources();
        }
    }

    /**
     * A {@code @Provides} method's binding.
     */
    public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph>
                                                          implements Provider<ObjectGraph> {
        private final ApplicationModule module;

        public ProvideGraphProvidesAdapter(ApplicationModule module) {
            // Not cached, since the application owns the graph. Each request asks the application
            // again.
            super("dagger.ObjectGraph", null, NOT_SINGLETON, "com.briviza.a340.ApplicationModule.provideGraph()");
            this.module = module;
            setLibrary(true);
        }

        @Override public ObjectGraph get() {
            return module.provideGraph();
        }
    }

    /**
     * A {@code @Provides} method's binding.
     */
    public static final class ProvideContextProvidesAdapter extends Binding<Context>
                                                            implements Provider<Context> {
        private final ApplicationModule module;

        public ProvideContextProvidesAdapter(ApplicationModule module) {
            // Leaving this uncached costs little, because provideContext() only returns a stored
            // field.
            super("android.content.Context", null, NOT_SINGLETON, "com.briviza.a340.ApplicationModule.provideContext()");
            this.module = module;
            setLibrary(true);
        }

        @Override public Context get() {
            return module.provideContext();
        }
    }

    /**
     * A {@code @Provides} method's binding.
     */
    public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication>
                                                                    implements Provider<MainApplication> {
        private final ApplicationModule module;

        public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
            // Registered apart from the Application key so that classes can request the subclass
            // type directly. Both bindings return the same object.
            super("com.briviza.a340.MainApplication", null, NOT_SINGLETON, "com.briviza.a340.ApplicationModule.provideMainApplication()");
            this.module = module;
            setLibrary(true);
        }

        @Override public MainApplication get() {
            return module.provideMainApplication();
        }
    }

    /**
     * A {@code @Provides} method's binding.
     */
    public static final class ProvideApplicationProvidesAdapter extends Binding<Application>
                                                                implements Provider<Application> {
        private final ApplicationModule module;

        public ProvideApplicationProvidesAdapter(ApplicationModule module) {
            // Returns the same object as the MainApplication and Context bindings, typed as the
            // platform's Application class.
            super("android.app.Application", null, NOT_SINGLETON, "com.briviza.a340.ApplicationModule.provideApplication()");
            this.module = module;
            setLibrary(true);
        }

        @Override public Application get() {
            return module.provideApplication();
        }
    }
}
