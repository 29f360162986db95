/*
 * Configures Dagger's application-wide object graph. The module annotation lists the classes the
 * graph may members-inject and those whose static fields it fills, and the @Provides methods
 * supply framework objects and shared services. The application object passed to the one-argument
 * constructor is the centre of the graph: Application, MainApplication and Context all return it,
 * and the graph, the database helper and the authentication provider are reached through it.
 * Methods marked @Singleton run at most once per graph, so their side effects run once too:
 * registering the ORMLite helper class, initialising the shared ImageLoader and starting a thread
 * pool. The other methods run on every request.
 */
package com.briviza.a340;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.briviza.a340.analytics.AnalyticsAppStartCloseMonitor;
import com.briviza.a340.analytics.AnalyticsFolioController;
import com.briviza.a340.analytics.AnalyticsOverlayTrackingMonitor;
import com.briviza.a340.analytics.OmnitureTracker;
import com.briviza.a340.analytics.TrackerService;
import com.briviza.a340.analytics.TrackerServiceUtils;
import com.briviza.a340.analytics.overlays.OverlayStartTracker;
import com.briviza.a340.analytics.overlays.OverlayTracker;
import com.briviza.a340.analytics.overlays.VideoOverlayTracker;
import com.briviza.a340.auth.AuthProgressDialogFactory;
import com.briviza.a340.auth.AuthenticationFragment;
import com.briviza.a340.auth.AuthenticationHandler;
import com.briviza.a340.auth.AuthenticationHandlerFactory;
import com.briviza.a340.auth.AuthenticationProvider;
import com.briviza.a340.configuration.SettingsService;
import com.briviza.a340.content.AssetView;
import com.briviza.a340.content.ContentFactory;
import com.briviza.a340.content.CrossfadeView;
import com.briviza.a340.content.HtmlAssetView;
import com.briviza.a340.content.MediaPlaybackManager;
import com.briviza.a340.content.MemoryManager;
import com.briviza.a340.content.RendererFactory;
import com.briviza.a340.content.delegates.ContentLifecycleDelegateFactory;
import com.briviza.a340.content.overlays.AnimatorSetFactory;
import com.briviza.a340.content.overlays.BackgroundAudioService;
import com.briviza.a340.content.overlays.ButtonOverlayView;
import com.briviza.a340.content.overlays.CrossfadeOverlayView;
import com.briviza.a340.content.overlays.CustomVideoControls;
import com.briviza.a340.content.overlays.CustomVideoView;
import com.briviza.a340.content.overlays.FullscreenVideoActivity;
import com.briviza.a340.content.overlays.ImageOverlayView;
import com.briviza.a340.content.overlays.ImagePanOverlayView;
import com.briviza.a340.content.overlays.ImageSequenceOverlayView;
import com.briviza.a340.content.overlays.MultiStateOverlayView;
import com.briviza.a340.content.overlays.ScrollableFrameOverlayView;
import com.briviza.a340.content.overlays.SlideshowAnimator;
import com.briviza.a340.content.overlays.VideoOverlayView;
import com.briviza.a340.content.overlays.binding.OverlayActionTasks;
import com.briviza.a340.content.overlays.binding.OverlayBindingActionService;
import com.briviza.a340.content.overlays.web.WebOverlayView;
import com.briviza.a340.distribution.DistributionService;
import com.briviza.a340.entitlement.DirectEntitlementParser;
import com.briviza.a340.entitlement.DirectEntitlementService;
import com.briviza.a340.entitlement.EntitlementService;
import com.briviza.a340.entitlement.EntitlementXmlParser;
import com.briviza.a340.foliomodel.parser.FolioXmlReader;
import com.briviza.a340.folioview.FolioActivity;
import com.briviza.a340.folioview.cache.ArticleCacheUtilities;
import com.briviza.a340.folioview.controller.ArticleContentViewController;
import com.briviza.a340.folioview.controller.ArticleViewController;
import com.briviza.a340.folioview.controller.FolioViewController;
import com.briviza.a340.folioview.controller.FolioViewUtils;
import com.briviza.a340.folioview.controller.NavigationController;
import com.briviza.a340.folioview.controller.ViewControllerFactory;
import com.briviza.a340.folioview.model.ContentViewModel;
import com.briviza.a340.folioview.model.FolioViewModel;
import com.briviza.a340.folioview.model.VideoOverlayViewModel;
import com.briviza.a340.folioview.toc.TocListAdapter;
import com.briviza.a340.folioview.toc.TocListItemView;
import com.briviza.a340.folioview.toc.TocListView;
import com.briviza.a340.folioview.view.ArticleInfoView;
import com.briviza.a340.folioview.view.ScrollView2D;
import com.briviza.a340.image.BitmapFactory;
import com.briviza.a340.image.BitmapPool;
import com.briviza.a340.instantviewing.InstantDownloadUtils;
import com.briviza.a340.instantviewing.InstantViewingUtils;
import com.briviza.a340.jsapi.AnalyticsApi;
import com.briviza.a340.jsapi.ConfigurationApi;
import com.briviza.a340.jsapi.DeviceApi;
import com.briviza.a340.jsapi.DialogApi;
import com.briviza.a340.jsapi.FolioDataApi;
import com.briviza.a340.jsapi.JsApiMediator;
import com.briviza.a340.jsapi.LibraryApi;
import com.briviza.a340.jsapi.LibraryApiMediator;
import com.briviza.a340.jsapi.ReadingApi;
import com.briviza.a340.jsapi.ReadingApiMediator;
import com.briviza.a340.jsapi.SettingsApi;
import com.briviza.a340.jsapi.TransactionApi;
import com.briviza.a340.library.CoverGridView;
import com.briviza.a340.library.CoverView;
import com.briviza.a340.library.EntitlementBannerView;
import com.briviza.a340.library.FolioOpenController;
import com.briviza.a340.library.HtmlLibraryView;
import com.briviza.a340.library.PreviewCachingStrategyFactory;
import com.briviza.a340.library.model.LibraryModel;
import com.briviza.a340.library.model.LibraryViewModel;
import com.briviza.a340.library.operation.ArticleParse;
import com.briviza.a340.library.operation.BaseFolioDownload;
import com.briviza.a340.library.operation.BaseSectionDownload;
import com.briviza.a340.library.operation.DownloadManager;
import com.briviza.a340.library.operation.FolioArchive;
import com.briviza.a340.library.operation.FolioDownload;
import com.briviza.a340.library.operation.FolioParse;
import com.briviza.a340.library.operation.FolioPurchase;
import com.briviza.a340.library.operation.FolioUpdate;
import com.briviza.a340.library.operation.GetFolioInfo;
import com.briviza.a340.library.operation.LibraryUpdate;
import com.briviza.a340.library.operation.LoadPreview;
import com.briviza.a340.library.operation.OperationFactory;
import com.briviza.a340.library.operation.OperationManager;
import com.briviza.a340.library.operation.PartDownload;
import com.briviza.a340.library.operation.PersistenceUtils;
import com.briviza.a340.library.operation.RegisterReceipt;
import com.briviza.a340.library.operation.SectionDownload;
import com.briviza.a340.library.operation.SectionUpdate;
import com.briviza.a340.library.operation.SignIn;
import com.briviza.a340.library.operation.SignOut;
import com.briviza.a340.library.operation.StackDownloadManager;
import com.briviza.a340.library.operation.Subscribe;
import com.briviza.a340.library.operation.ViewFolio;
import com.briviza.a340.library.preview.FolioPreviewProvider;
import com.briviza.a340.library.preview.FolioPreviewProviderDependencyFactory;
import com.briviza.a340.library.settings.SettingsActivity;
import com.briviza.a340.library.settings.SettingsFragment;
import com.briviza.a340.logging.LoggingService;
import com.briviza.a340.model.Article;
import com.briviza.a340.model.Folio;
import com.briviza.a340.model.FolioFactory;
import com.briviza.a340.model.OtherFolioPart;
import com.briviza.a340.model.Section;
import com.briviza.a340.model.Subscription;
import com.briviza.a340.net.HttpUrlConnectionFactory;
import com.briviza.a340.pdf.PdfManager;
import com.briviza.a340.persistence.ApplicationOpenHelper;
import com.briviza.a340.persistence.ModelObjectCache;
import com.briviza.a340.persistence.PersistenceManager;
import com.briviza.a340.persistence.UpgradeHelper;
import com.briviza.a340.placeholder.SdcardBrowserActivity;
import com.briviza.a340.purchasing.PurchasingServiceFactory;
import com.briviza.a340.signal.SignalFactory;
import com.briviza.a340.signal.collection.SignalingArrayList;
import com.briviza.a340.signal.collection.SignalingHashMap;
import com.briviza.a340.utils.ActivityLifecycleService;
import com.briviza.a340.utils.AlertUtils;
import com.briviza.a340.utils.BitmapUtils;
import com.briviza.a340.utils.ConnectivityBroadcastReceiver;
import com.briviza.a340.utils.DeviceUtils;
import com.briviza.a340.utils.ExternalIntentHandler;
import com.briviza.a340.utils.FileUtils;
import com.briviza.a340.utils.FolioDescriptorUtils;
import com.briviza.a340.utils.HttpUtils;
import com.briviza.a340.utils.JsonUtils;
import com.briviza.a340.utils.MediaUtils;
import com.briviza.a340.utils.NetworkUtils;
import com.briviza.a340.utils.NotificationHelper;
import com.briviza.a340.utils.PreferencesService;
import com.briviza.a340.utils.RenditionUtils;
import com.briviza.a340.utils.SharedPreferencesFactory;
import com.briviza.a340.utils.concurrent.BackgroundExecutor;
import com.briviza.a340.utils.concurrent.ThreadUtils;
import com.briviza.a340.utils.factories.ScrollerFactory;
import com.briviza.a340.utils.factories.StreamFactory;
import com.briviza.a340.utils.factories.ViewFactory;
import com.briviza.a340.web.WebViewUtils;
import com.briviza.a340.webview.DpsAbstractWebView;
import com.briviza.a340.webview.DpsWebViewClient;
import com.briviza.a340.webview.DpsWebViewGestureListener;
import com.briviza.a340.webview.DpsWebViewJavascriptInterface;
import com.briviza.a340.webview.InAppBrowserFragment;
import com.briviza.a340.webview.JavascriptEventToViewerGesture;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

@dagger.Module(
		injects = {
				ActivityLifecycleService.class,
				AlertUtils.class,

				AnalyticsAppStartCloseMonitor.class,
				AnalyticsApi.class,
				AnalyticsFolioController.class,
				AnalyticsOverlayTrackingMonitor.class,

				ApplicationOpenHelper.class,

				Article.class,
				ArticleCacheUtilities.class,
				ArticleContentViewController.class,
				ArticleInfoView.class,
				ArticleParse.class,
				ArticleViewController.class,
				AssetView.class,

				AuthenticationFragment.class,
				AuthenticationHandler.class,
				AuthenticationHandlerFactory.class,
				AuthProgressDialogFactory.class,

				BackgroundAudioService.class,
				BackgroundExecutor.class,
				BitmapFactory.class,
				BitmapPool.class,
				BitmapUtils.class,
				ButtonOverlayView.class,

				SettingsService.class,
				ConnectivityBroadcastReceiver.class,
				ContentFactory.class,
				ContentLifecycleDelegateFactory.class,
				ContentViewModel.class,
				CoverGridView.class,
				CoverView.class,
				CrossfadeOverlayView.class,
				CrossfadeView.class,
				CustomVideoControls.class,
				CustomVideoView.class,

				DeviceApi.class,
				ConfigurationApi.class,
				DeviceUtils.class,
				DialogApi.class,
				DirectEntitlementParser.class,
				DirectEntitlementService.class,
				DistributionService.class,
				
				DpsAbstractWebView.class,
				DpsWebViewClient.class,
				DpsWebViewGestureListener.class,
				DpsWebViewJavascriptInterface.class,
				
				EntitlementBannerView.class,
				EntitlementService.class,
				EntitlementXmlParser.class,
				ExternalIntentHandler.class,

				FileUtils.class,
				Folio.class,
				FolioActivity.class,
				FolioArchive.class,
				FolioDescriptorUtils.class,
				FolioFactory.class,
                FolioDataApi.class,
				FolioDownload.class,
				FolioOpenController.class,
				FolioParse.class,
				FolioPreviewProvider.class,
				FolioPreviewProviderDependencyFactory.class,
				FolioPurchase.class,
				FolioUpdate.class,
				FolioViewController.class,
				FolioViewModel.class,
				FolioViewUtils.class,
				FolioXmlReader.class,
				GetFolioInfo.class,
				FullscreenVideoActivity.class,
				HtmlLibraryFragment.class,
				HtmlLibraryView.class,
				HtmlAssetView.class,

				HttpUrlConnectionFactory.class,
				HttpUtils.class,

				ImageOverlayView.class,
				ImagePanOverlayView.class,
				ImageSequenceOverlayView.class,
				JavascriptEventToViewerGesture.class,

				JsApiMediator.class,
				JsonUtils.class,

				LibraryActivity.class,
				LibraryApi.class,
				LibraryApiMediator.class,
				LibraryModel.class,
				LibraryUpdate.class,
				LibraryViewModel.class,
				LoadPreview.class,
				LoggingService.class,

				MediaPlaybackManager.class,
				MediaUtils.class,
				MemoryManager.class,
				ModelObjectCache.class,
				MultiStateOverlayView.class,

				NativeLibraryFragment.class,
				NavigationController.class,
				NetworkUtils.class,
				NotificationHelper.class,
				OmnitureTracker.class,
				OperationFactory.class,
				OperationManager.class,
				OtherFolioPart.class,
				OverlayActionTasks.OpenLinkActionTask.class,
				OverlayActionTasks.ParallelActionTask.class,
				OverlayBindingActionService.class,
				OverlayStartTracker.class,
				OverlayTracker.class,
				PartDownload.class,
				PdfManager.class,
				PersistenceManager.class,
				PersistenceUtils.class,
				PreviewCachingStrategyFactory.class,
				PreferencesService.class,
				PurchasingServiceFactory.class,

				ReadingApi.class,
				ReadingApiMediator.class,
				RegisterReceipt.class,
				RendererFactory.class,
				RenditionUtils.class,

				ScrollableFrameOverlayView.class,
				ScrollerFactory.class,
				ScrollView2D.class,
				SdcardBrowserActivity.class,
				ViewerSdkService.SdkBinder.class,
				Section.class,
				SectionDownload.class,
				SectionUpdate.class,
				SettingsActivity.class,
				SettingsApi.class,
				SettingsFragment.class,
				SharedPreferencesFactory.class,
				SignalFactory.class,
				SignIn.class,
				SignOut.class,
				InAppBrowserFragment.class,
				InstantDownloadUtils.class,
				InstantViewingUtils.class,
				SlideshowAnimator.class,
				StackDownloadManager.class,
				StreamFactory.class,
				Subscription.class,
				Subscribe.class,

				TransactionApi.class,
				ThreadUtils.class,
				TocListAdapter.class,
				TocListView.class,
				TocListItemView.class,
				TrackerService.class,
				TrackerServiceUtils.class,

				UpgradeHelper.class,
				VideoOverlayTracker.class,
				VideoOverlayView.class,
				VideoOverlayViewModel.class,
				ViewControllerFactory.class,
				ViewerSdkService.class,
				ViewFactory.class,
				ViewFolio.class,
				WebOverlayView.class,
				WebViewActivity.class,
				WebViewUtils.class

		},
		library = true,
		staticInjections = {
            BitmapFactory.class,
            FolioViewUtils.class,
            BaseFolioDownload.class,
            BaseSectionDownload.class,
            FolioArchive.class,
            Article.class,
            Folio.class,
            OtherFolioPart.class,
            Section.class,
            SignalingHashMap.class,
            SignalingArrayList.class,
            Subscription.class,
            ARApp.class
        }
		)
public class ApplicationModule
{
	// Assigned only by the one-argument constructor. Every provider that reads it needs a module
	// built that way, since the no-argument constructor leaves it null, and that is the
	// constructor the generated adapter's newModule() uses.
	private MainApplication _app;


	// Graphs whose application-backed providers must work need a module built with this
	// constructor.
	public ApplicationModule(MainApplication app)
	{
		_app = app;
	}

	public ApplicationModule()
	{

	}

	// Application, MainApplication and Context all return this one object. None is @Singleton, but
	// caching would change nothing, because the field is only assigned in the constructor.
	@Provides Application provideApplication() { return _app; }

	@Provides MainApplication provideMainApplication() { return _app; }

	@Provides Context provideContext() { return _app; }

	// Lets injected classes fetch further objects at run time. The method is not @Singleton, so
	// each injection reads getApplicationGraph() again.
	@Provides ObjectGraph provideGraph()
	{
		return _app.getApplicationGraph();
	}

	// Delegates to the application's getResources() on every request.
	@Provides Resources provideResources() { return _app.getResources(); }

	// @Singleton means ORMLite's helper is obtained once per graph. OpenHelperManager counts each
	// getHelper call, so further calls would each add another reference to release.
	@Provides @Singleton ApplicationOpenHelper providesApplicationOpenHelper(Context context) {
		// Registers ApplicationOpenHelper with OpenHelperManager as its helper class. getHelper
		// then returns the shared helper, creating it with the given Context if none exists yet.
		OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
		ApplicationOpenHelper helper = OpenHelperManager.getHelper(context, ApplicationOpenHelper.class);
		// ORMLite built the helper, not Dagger, so its @Inject fields are filled here through the
		// graph. This step is why ApplicationOpenHelper appears in the injects list.
		_app.getApplicationGraph().inject(helper);

		return helper;
	}

	// The graph-wide DownloadManager is a StackDownloadManager constructed with the application
	// object.
	@Provides @Singleton DownloadManager provideDownloadManager() { return new StackDownloadManager(_app); }

	@Provides @Singleton AnimatorSetFactory provideAnimatorSetFactory() { return new AnimatorSetFactory(); }

	// Reads the static MainApplication.getAppContext(), not _app. The cast is valid because
	// CONNECTIVITY_SERVICE returns a ConnectivityManager.
	@Provides @Singleton ConnectivityManager provideConnectivityManager() {
		return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	// Picks the implementation once per graph. When settingsService.isAdobeContentViewer() is
	// true, the graph's DistributionService is used; otherwise its EntitlementService is. Because
	// the method is @Singleton, a later change to that setting does not switch providers within
	// the same graph. Both classes are fetched from the graph, so they come fully injected.
	@Provides @Singleton AuthenticationProvider provideAuthenticationProvider(SettingsService settingsService)
	{
		return settingsService.isAdobeContentViewer() ?
				_app.getApplicationGraph().get(DistributionService.class) : _app.getApplicationGraph().get(EntitlementService.class);
	}

	// Configures the process-wide ImageLoader and returns it. By default, images are cached on
	// disk but not in memory.
	@Provides @Singleton ImageLoader provideImageLoader()
	{
		Context context = MainApplication.getAppContext();

		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.cacheInMemory(false)
				.build();

		// Thread priority works out to 3 (Thread.NORM_PRIORITY of 5 minus 2), below the default.
		// The disc cache has no size limit and lives in the app's individual cache directory. LIFO
		// processing loads the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.defaultDisplayImageOptions(defaultOptions)
				.discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context), new Md5FileNameGenerator()
				{
					// Hashes the URI with its query string removed, so URIs that differ only after
					// the '?' share one cache file. For example, img/cover.jpg?w=200 and
					// img/cover.jpg?w=400 both hash as img/cover.jpg, and whichever was cached
					// first is served for both. A URI without '?' is hashed unchanged.
					@Override
					public String generate(String imageUri)
					{
						//strip off query parameters
						int queryStart = imageUri.indexOf("?");
						// indexOf returns -1 when there is no '?', hence the >= 0 test. A '?' at
						// position 0 leaves an empty string, which is still passed on to be
						// hashed.
						if (queryStart >= 0)
							imageUri = imageUri.substring(0, queryStart);
						return super.generate(imageUri);
					}
				}))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();

		// Applies the configuration to the shared instance, then returns that same instance from
		// getInstance(), so every holder of this binding uses one loader.
		ImageLoader.getInstance().init(config);

		return(ImageLoader.getInstance());
	}

	// Creates a scheduled pool with six core threads, which newScheduledThreadPool keeps alive for
	// the life of the pool. Its threads come from ThreadUtils.getNamedThreadFactory with the
	// "ScheduledExecutor" label. @Singleton keeps it to one pool per graph.
	@Provides @Singleton ScheduledExecutorService provideScheduledExecutor()
	{
		return(Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor")));
	}
}
