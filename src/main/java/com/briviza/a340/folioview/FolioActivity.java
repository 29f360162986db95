package com.briviza.a340.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.briviza.a340.MainApplication;
import com.briviza.a340.R;
import com.briviza.a340.content.ContentFactory;
import com.briviza.a340.content.MediaPlaybackManager;
import com.briviza.a340.content.RendererFactory;
import com.briviza.a340.debug.log.DpsLog;
import com.briviza.a340.debug.log.DpsLogCategory;
import com.briviza.a340.foliomodel.SupportedOrientations;
import com.briviza.a340.foliomodel.parser.FolioReaderException;
import com.briviza.a340.foliomodel.parser.FolioXmlReader;
import com.briviza.a340.folioview.controller.FolioViewController;
import com.briviza.a340.folioview.controller.HudViewController;
import com.briviza.a340.folioview.controller.NavigationController;
import com.briviza.a340.folioview.controller.ViewControllerFactory;
import com.briviza.a340.folioview.gesture.FolioViewGestureDetector;
import com.briviza.a340.folioview.gesture.FolioViewGestureListener;
import com.briviza.a340.folioview.model.FolioViewModel;
import com.briviza.a340.folioview.view.FolioDrawerLayout;
import com.briviza.a340.image.BitmapFactory;
import com.briviza.a340.image.BitmapPool;
import com.briviza.a340.library.model.LibraryModel;
import com.briviza.a340.library.operation.FolioParse;
import com.briviza.a340.library.operation.Operation;
import com.briviza.a340.library.operation.OperationFactory;
import com.briviza.a340.model.ContentImpl;
import com.briviza.a340.model.Folio;
import com.briviza.a340.model.FolioPart;
import com.briviza.a340.model.Orientation;
import com.briviza.a340.model.ScrollPosition;
import com.briviza.a340.pdf.PdfManager;
import com.briviza.a340.persistence.PersistenceManager;
import com.briviza.a340.signal.Signal;
import com.briviza.a340.utils.DeviceUtils;
import com.briviza.a340.utils.DpsActivity;
import com.briviza.a340.utils.ModificationKey;
import com.briviza.a340.utils.concurrent.BackgroundExecutor;
import com.briviza.a340.utils.concurrent.ThreadUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * FolioActivity is the ContentView that all fullscreen Folio content will be shown in.
 */
public class FolioActivity extends DpsActivity {
    /** Lock object for access to _folioParseOperation */
    private final Object _folioParseOperationLock = new Object();

    /** Operation for doing the asynchronous "lazy" parse of the folio. */
    private FolioParse _folioParseOperation;

    @Inject NavigationController _navigationController;
    @Inject ContentFactory _contentFactory;
    @Inject FolioXmlReader _folioXmlReader;
    @Inject ViewControllerFactory _controllerFactory;
    @Inject LibraryModel _libraryModel;
    @Inject OperationFactory _operationFactory;
    @Inject BackgroundExecutor _executor;
    @Inject FolioViewModel _viewModel;
    @Inject RendererFactory _rendererFactory;
    @Inject BitmapFactory _bitmapFactory;
    @Inject BitmapPool _bitmapPool;
    @Inject PdfManager _pdfManager;
    @Inject MediaPlaybackManager _mediaPlaybackManager;
    @Inject PersistenceManager _persistenceManager;
    @Inject ThreadUtils _threadUtils;
    @Inject FolioViewGestureDetector _gestureDetector;
    @Inject FolioViewGestureListener _gestureListener;
    @Inject DeviceUtils _deviceUtils;

    /**
     * The View Controller that is responsible for handling user interaction events and updating
     * the view as needed.
     */
    private FolioViewController _folioViewController;

    /**
     * The View Controller that is responsible for handling user interaction events and updating
     * the views hud, as needed.
     */
    private HudViewController _hudController;

    /**
     * The top level application view. The rhs of the folio is the Parent View Hierarchy(the view
     * that occupies the enter activity), the lhs of the folio is the TOC.
     */
    private FolioDrawerLayout _contentView;

    /**
     * When the Activity is created, a lazy parse is kicked off in a background thread.  The Activity will finish if
     * there is an error.
     */
    private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler = new Signal
            .Handler<Operation<FolioParse.Progress>>() {
        @Override
        public void onDispatch(Operation<FolioParse.Progress> op) {
            // Reads and clears the operation under the same lock that onCreate and onDestroy use
            // to cancel it, so the field is never left pointing at a finished parse. The id is
            // taken before the field is nulled only for the log line.
            String folioId = null;
            synchronized (_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    folioId = _folioParseOperation.getFolioId();
                }
                _folioParseOperation = null;
            }

            DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Lazy parse of %s completed!", (folioId == null) ? "<unknown>" : folioId);
            // Only a failed parse is acted on. postParseError moves to the UI thread before it
            // finishes the activity.
            Throwable error = op.getThrowable();
            if (error != null) {
                postParseError(error);
            }
        }
    };

    /**
     * This field holds the reference to the MenuItem on the {@link DpsActivity} that allows the user back out of a
     * jump.
     */
    private MenuItem _backButton = null;

    public FolioActivity() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * Set in onCreate when the requested orientation lock differs from the device's current
     * orientation. While it is true, the view setup is skipped, so _folioViewController and
     * _contentView stay null and the parse is not started.
     */
    private boolean _activityNeedsRotation = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the Folio object from the extras
        Bundle extras = getIntent().getExtras();
        Folio folio = getFolioFromExtras(extras);
        if (folio != null && folio.isViewable()) {

            // Set the Folio in our singletons
            _viewModel.setCurrentFolio(folio);
            // The HUD controller is created before the orientation checks, so it exists even when
            // the activity finishes or waits to rotate. onResume, onWindowFocusChanged and
            // toggleToc use it without null checks.
            _hudController = _controllerFactory.createHudViewController(this, folio);
            // Assume we want to animate the HUD away when we first start.
            _hudController.hideHud();

            // check to see if the Folio can be displayed in the device's current orientation
            SupportedOrientations orientation = _viewModel.getOrientationToRequest();
            // NONE means no orientation can be requested for this folio, so the activity finishes
            // before any view is built.
            if (orientation == SupportedOrientations.NONE) {
                DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.folio_orientation_not_supported));
                finish();
            } else {
                final Orientation currentOrientation = _deviceUtils.getCurrentOrientation();
                // If the requested orientation differs from the current one, the activity will be
                // rotated and recreated, so the setup below is skipped for now.
                if (orientation == SupportedOrientations.PORTRAIT_ONLY) {
                    if (currentOrientation == Orientation.LANDSCAPE)
                        _activityNeedsRotation = true;
                } else if (orientation == SupportedOrientations.LANDSCAPE_ONLY) {
                    if (currentOrientation == Orientation.PORTRAIT)
                        _activityNeedsRotation = true;
                }
                // The lock is requested even when no rotation is needed, so the folio's supported
                // orientations keep constraining the device afterwards.
                _deviceUtils.setRequestedOrientation(this, orientation, true);
                // only if no orientation change we continue.
                if (!_activityNeedsRotation) {
                    // Set the volume control to change the media stream for this application
                    setVolumeControlStream(AudioManager.STREAM_MUSIC);

                    // Set the current folio and register for backstack signals
                    _navigationController.setCurrentFolio(folio);
                    _navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
                    _navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

                    // Create the View Controller that will manage the Views
                    _folioViewController = _controllerFactory.createFolioController(folio, this);

                    // ContentView is the Parent of the Folio View Hierarchy
                    _contentView = (FolioDrawerLayout) _folioViewController.getView();

                    // Now show it
                    setContentView(_contentView);

                    // Now that this has been done we can store the current orientation.
                    _viewModel.setCurrentOrientation(currentOrientation);

                    // Give the gesture listener its root view
                    _gestureListener.setRoot(_contentView);

                    // Handle single taps that nothing else consumed in order to toggle the HUD.
                    _gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                        // GestureDetector calls this only after the double-tap timeout passes with
                        // no second tap. A double tap therefore never toggles the HUD.
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            // If the user tapped on the view, hide the keyboard.
                            InputMethodManager imm = (InputMethodManager) FolioActivity.this
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            // When nothing has focus, the keyboard and focus step is skipped.
                            View focus = FolioActivity.this.getCurrentFocus();
                            if (focus != null) {
                                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                                focus.clearFocus();
                            }

                            // Stays false without a HUD controller, leaving the tap unconsumed.
                            boolean handled = false;
                            // if the hud controller is there
                            if (_hudController != null) {
                                // toggle state of visibilty
                                if (_hudController.hudIsVisible()) {
                                    _hudController.hideHud();
                                } else {
                                    _hudController.showHud();
                                }
                                // Consumes the event.
                                handled = true;
                            }
                            return handled;
                        }

                        // Both double-tap callbacks return false so this listener never consumes a
                        // double tap.
                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            return false;
                        }

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }
                    });

                    // Work out which article the parse should start from.
                    int currentArticleIndex = 0;
                    // A right-bound folio at BEGINNING starts from its last article: 12 articles
                    // give index 11. Any other scroll position starts at its focus index. An empty
                    // right-bound folio gives -1.
                    String folioId = folio.getId();
                    if (folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
                        if (folio.isRightBinding()) {
                            currentArticleIndex = folio.getArticles().size() - 1;
                        }
                    } else {
                        currentArticleIndex = folio.getScrollPosition().getFocusIndex();
                    }

                    // Start the lazy-parse operation.
                    synchronized (_folioParseOperationLock) {
                        // A leftover operation is cancelled before it is replaced, so only one
                        // parse runs per activity. addOnce makes the handler fire at most once for
                        // this operation.
                        if (_folioParseOperation != null) {
                            _folioParseOperation.cancel();
                            _folioParseOperation = null;
                        }

                        _folioParseOperation = _operationFactory.createFolioParse(folio, currentArticleIndex);
                        _folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);

                        DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...",
                                folioId);
                        // DoubleStartException is only raised for an operation that has already
                        // been started. This one was created just above.
                        try {
                            _folioParseOperation.start(_executor);
                        } catch (Operation.DoubleStartException e) {
                            // This won't happen, we just started a new operation
                            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                        }
                    }
                }
            }
        } else {
            // No Folio in the extras bundle
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Make sure the HUD is hidden
        _hudController.hideHud();

        // shouldRecreate returns false while the screen is off, so an orientation change made then
        // is caught here on resume.
        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity-level touches all go to the injected detector. Its result decides whether the
        // event counts as consumed.
        return _gestureDetector.onTouchEvent(event);
    }


    /**
     * Extracts the currently opening Folio from the Intent's extras bundle. If the Folio is not
     * provided or exists in a format that is not displayable, null is returned.
     * @return the Folio to be displayed, or null if it is an invalid value
     */
    private Folio getFolioFromExtras(Bundle extras) {
        Folio folio;
        if (extras == null) {
            DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Bundle extras are null. "
                    + "Arguments are required to start the folio activity");
            folio = null;
        } else {
            String folioId = extras.getString("folioId");

            if (folioId != null) {
                folio = _libraryModel.getFolios().get(folioId);
            } else {
                Object folioRootDir = extras.get("folio_dir");
                if (folioRootDir == null) {
                    DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
                    folio = null;
                } else {
                    Object scheme = extras.get("folio_scheme");
                    // Absent or non-String values fall back to the defaults.
                    if (!(scheme instanceof String)) {
                        scheme = "file";
                    }

                    Object manifest = extras.get("folio_manifest");
                    if (!(manifest instanceof String)) {
                        manifest = "Folio.xml";
                    }

                    Uri base;
                    // A Uri is used as given. Any other type is turned into a string and prefixed
                    // with the scheme.
                    if (folioRootDir instanceof Uri) {
                        base = (Uri) folioRootDir;
                    } else {
                        base = Uri.parse(scheme + "://" + folioRootDir.toString());
                    }
                    Uri manifestUri = Uri.withAppendedPath(base, (String) manifest);


                    Context context = getApplicationContext();
                    try {
                        InputStream stream = context.getContentResolver()
                                .openInputStream(manifestUri);
                        folio = _folioXmlReader.readTopLevelFolioXml(stream, base);

                        // Now mark the folio as an installed folio so it is rendered.
                        // The modification key is private, so it is read through reflection.
                        try {
                            // setInstalled and setViewable need the folio's own modificationKey,
                            // which is a private field of ContentImpl. Any failure here, such as a
                            // missing field or the wrong type, returns null, and onCreate then
                            // finishes the activity. Marking the folio viewable is what lets it
                            // pass onCreate's isViewable check.
                            Field modificationKeyField = ContentImpl.class.getDeclaredField("modificationKey");
                            modificationKeyField.setAccessible(true);

                            ModificationKey modificationKey = (ModificationKey) modificationKeyField.get(folio);
                            folio.setInstalled(modificationKey, true);
                            folio.setViewable(modificationKey, true);
                            // Every part is marked installed as well, not only the folio.
                            for (String folioPartName : folio.getPartsMap().keySet()) {
                                FolioPart folioPart = folio.getPartsMap().get(folioPartName);
                                folioPart.setInstalled(modificationKey, true);
                            }
                        } catch (Exception e) {
                            // Unlikely to ever happen, keep it simple.
                            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                            folio = null;
                        }

                    } catch (FolioReaderException e) {
                        folio = null;
                    } catch (FileNotFoundException e) {
                        // Shouldn't happen if all of the directories are correctly formatted Files
                        DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
                        folio = null;
                    }
                }
            }
        }

        return folio;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Go fullscreen while the HUD is hidden
        if (hasFocus && !_hudController.hudIsVisible()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Persist Folio for showing the covers in the library
        final Folio folio = _viewModel.getCurrentFolio();
        // Persisting runs on the background executor, off the UI thread. The folio is captured as
        // final so the task still has it after onDestroy clears the view model.
        if (folio != null) {
            _executor.execute(new Runnable() {
                @Override
                public void run() {
                    DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL, "Persisting folio model for folio view: id = %s", folio.getId());
                    try {
                        folio.persist();
                    } catch (SQLException e) {
                        // There's not much we can do here; so just log it
                        DpsLog.e(DpsLogCategory.DATABASE, e);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleanup runs both when finishing and on a configuration-driven recreate. A destroy for
        // any other reason keeps the view model's folio and orientation.
        if (this.isFinishing() || isChangingConfigurations()) {
            // Cancel the lazy-parse operation.
            synchronized (_folioParseOperationLock) {
                if (_folioParseOperation != null) {
                    _folioParseOperation.cancel();
                    _folioParseOperation = null;
                }
            }

            // detach the controllers
            if (_folioViewController != null) {
                _folioViewController.onDestroy();
                _folioViewController = null;
            }

            _rendererFactory.releaseResources();
            _bitmapFactory.releaseResources(false);

            // Clear the current folio and orientation so they are not left set when the
            // application returns to the Library
            _viewModel.setCurrentFolio(null);
            _viewModel.setCurrentOrientation(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Don't add a menu if the view isn't there yet
        if (_folioViewController != null) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.folio_view_menu, menu);

            // The about item is not offered in this menu
            menu.removeItem(R.id.folioview_about);

            // Control the back button's state
            _backButton = menu.findItem(R.id.folioview_backbutton);
            _backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // We returned to the library
                _navigationController.gotoLibrary();
                break;
            case R.id.folioview_about:
                showAboutDialog();
                break;
            case R.id.folioview_toc:
                // Open or close the table of contents drawer
                toggleToc();
                break;
            case R.id.folioview_backbutton:
                // Tell the nav controller that we want to go back to the last saved position.
                _navigationController.goToLastSavedPosition();
                break;
            // Items not handled here go to DpsActivity.
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The folio is compared by identity. A library folio already on screen does not recreate,
        // but one read from folio_dir is a new object each time, so it always does. && binds
        // tighter than ||, so a reset flag alone recreates even when no folio could be loaded.
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()", getClass().getSimpleName(), Integer.toHexString(hashCode()));

        // Check to see if we're even capable of viewing the folio
        Bundle extras = intent.getExtras();
        Folio folio = getFolioFromExtras(extras);

        // Need to check to see if we're flagged to reset the Activity
        boolean resetActivity = extras != null && extras.getBoolean("isResetActivity");

        // Apply the new intent if it carries a different valid folio or asks for a reset
        if (folio != null && folio != _viewModel.getCurrentFolio() || resetActivity) {
            // setIntent must come before recreate so the new instance reads these extras.
            setIntent(intent);
            recreate();
        }
    }

    /**
     * When the background parse encounters error, the OnParsedSignal will fire.  If there is a
     * throwable,  A toast is displayed and the activity is destroyed.
     *
     * @param error the error
     */
    private void postParseError(Throwable error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DpsLog.toast(DpsLogCategory.FOLIO_VIEW, FolioActivity.this
                        .getString(R.string.folio_parse_error));

                // Finish this Activity; return to the Library
                finish();
            }
        });
    }

    /**
     * This handles the event that a new entry on the backstack has been saved.  It essentially shows the back button
     * in the {@link DpsActivity}.
     */
    private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void object) {
            // The menu item is only changed on the UI thread, whichever thread dispatches the
            // signal.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only update the backbutton visibility if the button already exists
                    if (_backButton != null) {
                        // There's a save point on the backstack so make sure the back
                        // button is visible
                        if (!_backButton.isVisible()) {
                            _backButton.setVisible(true);
                        }
                    }
                }
            });
        }
    };

    /**
     * This handles the event that a user has navigated back.  It manages the visibility of
     * the back button in the {@link DpsActivity}.
     */
    private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
        @Override
        public void onDispatch(Void object) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The controller let us know that the user just jumped back.
                    // There could still be somewhere to go to so only hide the button if
                    // there's no more backstack items
                    if (_backButton != null && !_navigationController.canGoToPreviousReadingPosition()) {
                        _backButton.setVisible(false);
                    }

                    // Reset the timer to auto-hide the HUD.
                    _hudController.startHudTimer();
                }
            });
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()", getClass().getSimpleName(), Integer.toHexString(hashCode()));
        super.onConfigurationChanged(newConfig);

        // Recreate the Activity if the device orientation no longer matches the displayed folio.
        if (shouldRecreate()) {
            recreateActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        // The menu key toggles the table of contents instead of opening the options menu, and the
        // event is consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                toggleToc();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }

        return handled;
    }

    /**
     * The table of contents is the left drawer. Before the views exist, only the HUD is hidden.
     */
    private void toggleToc() {
        if (_contentView != null) {
            if (_contentView.isDrawerOpen(Gravity.LEFT)) {
                _contentView.closeDrawer(Gravity.LEFT);
            } else {
                _contentView.openDrawer(Gravity.LEFT);
            }
        }

        _hudController.hideHud();
    }

    /**
     * Utility function to show the about dialog which is just a string containing the folio and
     * the article
     */
    private void showAboutDialog() {
        Folio folio = _viewModel.getCurrentFolio();
        if (folio != null) {
            // Generate the message and fire up the dialog
            String message = "Folio ID: " + folio.getLocalStorageId() + "\n";
            // The article shown is the one at the scroll position's focus index.
            message += "Article ID: " + folio.getArticles().get(folio.getScrollPosition().getFocusIndex()).getLocalStorageId();
            Activity activity = MainApplication.getCurrentActivity();
            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage(message).setPositiveButton(2131296339, null);
                builder.show();
            } else {
                DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
            }
        }
    }

    /**
     * Identifies if the orientation of the folio & the device match or not.
     *
     * @return true if they match false if they do not.
     */
    private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {
        // A null stored orientation never equals the device's orientation, so it counts as a
        // mismatch. It is null after onDestroy clears it.
        Orientation lastFolioOrientation = _viewModel.getCurrentOrientation();
        return (_deviceUtils.getCurrentOrientation() == lastFolioOrientation);
    }

    /**
     * This method determines whether or not a recreate should be performed.
     *  - The Screen must be on.
     *  - Device Orientation != Folio Orientation.
     *
     * @return true if we should recreate, false otherwise.
     */
    private boolean shouldRecreate() {
        // Both conditions must hold. Recreation waits while the screen is off.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        // If the screen is on and the orientations are different, let's refresh!
        return powerManager.isScreenOn() && !isDisplayedFolioOrientationMatchDeviceOrientation();
    }

    /**
     * Posts the {@link Runnable} on the {@link ThreadUtils} and executes.  This allows views to attach and detach
     * properly, without being caught i the middle of the {@link Activity} lifecycle.
     */
    private void recreateActivity() {
        // The recreate is posted rather than called inline, so the current lifecycle callback
        // returns first.
        _threadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                recreate();
            }
        }, 1L, false);
    }
}
