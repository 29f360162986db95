/*
 * Holds which folio is on screen and tells listeners when that folio changes. Also holds the
 * orientation it is shown in, which has no signal. getOrientationToRequest derives its answer from
 * the current folio.
 */
package com.briviza.a340.folioview.model;

import com.briviza.a340.foliomodel.SupportedOrientations;
import com.briviza.a340.model.Folio;
import com.briviza.a340.model.Orientation;
import com.briviza.a340.signal.ChangeSignalMessage;
import com.briviza.a340.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folio on screen and the orientation it is shown in.
 */
@Singleton
public class FolioViewModel {
    private final Signal<ChangeSignalMessage<Folio>> _currentFolioChangedSignal = new Signal<ChangeSignalMessage<Folio>>();
    private Folio _currentFolio;
    private Orientation _currentOrientation;

    @Inject
    public FolioViewModel() {
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    /** Dispatches the changed signal when the folio is another one. */
    public void setCurrentFolio(Folio folio) {
        Folio oldFolio = _currentFolio;
        // Set before the dispatch, so handlers that call getCurrentFolio already see the new
        // folio.
        _currentFolio = folio;
        // Compares identity. Setting the same object again, or null when the folio is already
        // null, sends nothing. An equal but distinct object does send a change. Example: going
        // from null to A dispatches the pair (null, A).
        if (oldFolio != folio) {
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }

    public void setCurrentOrientation(Orientation orientation) {
        _currentOrientation = orientation;
    }

    /** @return the current folio's supported orientations, NONE without a folio */
    public SupportedOrientations getOrientationToRequest() {
        return _currentFolio == null ? SupportedOrientations.NONE : _currentFolio.getSupportedOrientations();
    }
}
