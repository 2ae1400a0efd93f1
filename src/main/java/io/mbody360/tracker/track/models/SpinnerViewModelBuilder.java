package io.mbody360.tracker.track.models;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Builder of a SpinnerView model, in the Epoxy generator's shape (props the controllers set). */
public interface SpinnerViewModelBuilder {
    SpinnerViewModelBuilder id(CharSequence key);

    SpinnerViewModelBuilder label(int label);

    SpinnerViewModelBuilder items(List<String> items);

    SpinnerViewModelBuilder selected(int selected);

    SpinnerViewModelBuilder onSelectionChange(Function1<? super Integer, Unit> onSelectionChange);

    SpinnerViewModelBuilder onClickedListener(Function0<Unit> onClickedListener);
}
