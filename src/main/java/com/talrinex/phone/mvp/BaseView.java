package com.talrinex.phone.mvp;

/**
 * Marker for the MVP view interfaces: each screen's view interface extends it and a presenter
 * receives it through {@link BasePresenter#attachView(BaseView)}.
 */
public interface BaseView {
}
