/*
 * Declares the Dagger subcomponent, built with MainModule, that fills the @Inject fields of the
 * listed activities and fragments of the main, more and recipes screens. A screen calls the inject
 * overload for its own class once it has the component.
 */
package io.mbody360.tracker.main;

import dagger.Subcomponent;
import io.mbody360.tracker.main.ui.activities.ChatActivity;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.main.ui.activities.PlanActivity;
import io.mbody360.tracker.main.ui.activities.VideosActivity;
import io.mbody360.tracker.main.ui.fragments.ContactFragment;
import io.mbody360.tracker.main.ui.fragments.CountDownFragment;
import io.mbody360.tracker.main.ui.fragments.MoreFragment;
import io.mbody360.tracker.main.ui.fragments.PlanFragment;
import io.mbody360.tracker.more.ui.activities.DocumentsActivity;
import io.mbody360.tracker.more.ui.activities.ShopListActivity;
import io.mbody360.tracker.recipes.ui.activities.CategoriesActivity;
import io.mbody360.tracker.recipes.ui.activities.CategoryActivity;
import io.mbody360.tracker.recipes.ui.activities.RecipesFromDayActivity;
import io.mbody360.tracker.recipes.ui.fragments.RecipesFragment;
import io.mbody360.tracker.more.ui.activities.SupplementsActivity;
import io.mbody360.tracker.more.ui.activities.SupplementActivity;
import io.mbody360.tracker.more.ui.activities.IntermittentFastingActivity;

/** The main screen, its tabs and the screens they open: appComponent().plus(new MainModule()). */
@Subcomponent(modules = MainModule.class)
public interface MainComponent {

    /**
     * Dagger chooses the overload by the argument's static type and injects only that type's
     * members. A screen not listed here has no overload, and a subclass passed as its parent type
     * gets only the parent's fields.
     */
    void inject(MainActivity activity);

    void inject(PlanFragment fragment);

    void inject(CountDownFragment fragment);

    void inject(MoreFragment fragment);

    void inject(PlanActivity activity);

    void inject(ChatActivity activity);

    void inject(VideosActivity activity);

    void inject(DocumentsActivity activity);

    void inject(ShopListActivity activity);

    void inject(ContactFragment fragment);

    void inject(CategoriesActivity activity);

    void inject(CategoryActivity activity);

    void inject(RecipesFromDayActivity activity);

    void inject(RecipesFragment fragment);

    void inject(SupplementsActivity activity);

    void inject(SupplementActivity activity);

    void inject(IntermittentFastingActivity activity);
    /**
     * Named with its full package because this type is not among the imports.
     */
    void inject(io.mbody360.tracker.main.ui.activities.RecommendedProductDetailsActivity activity);
}
