/*
 * Declares the chained setters a controller calls inside an inputDialogView block.
 * InputDialogViewModel_ implements each one by storing the value and returning itself, and its
 * bind hands all of them to the view in a single setup call.
 */
package io.mbody360.tracker.ui.dialogs.views;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.ui.other.InputHelper;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Builder of an InputDialogView model, in the Epoxy generator's shape (props the dialog controllers set). */
public interface InputDialogViewModelBuilder {
    InputDialogViewModelBuilder id(CharSequence key);

    InputDialogViewModelBuilder text(String text);

    InputDialogViewModelBuilder unit(boolean unit);

    InputDialogViewModelBuilder units(EMBUnitSystem units);

    InputDialogViewModelBuilder inputHelper(InputHelper inputHelper);

    InputDialogViewModelBuilder fieldInputType(int fieldInputType);

    InputDialogViewModelBuilder minMax(Pair<String, String> minMax);

    InputDialogViewModelBuilder textListener(Function1<? super Float, Unit> textListener);
}
