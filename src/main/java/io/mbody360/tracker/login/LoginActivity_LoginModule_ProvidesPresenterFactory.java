package io.mbody360.tracker.login;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.mbody360.tracker.api.UserModel;

import javax.inject.Provider;

/**
 * Supplies LoginPresenter by delegating to LoginModule.providesPresenter with a UserModel and
 * RxSharedPreferences taken from their providers.
 */
public final class LoginActivity_LoginModule_ProvidesPresenterFactory implements Factory<LoginPresenter> {
  private final LoginActivity.LoginModule module;

  private final Provider<UserModel> userModelProvider;

  private final Provider<RxSharedPreferences> prefsProvider;

  public LoginActivity_LoginModule_ProvidesPresenterFactory(LoginActivity.LoginModule module,
      Provider<UserModel> userModelProvider, Provider<RxSharedPreferences> prefsProvider) {
    this.module = module;
    this.userModelProvider = userModelProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LoginPresenter get() {
    // Nothing is cached here: each call pulls fresh values from both providers and asks the module
    // again.
    return providesPresenter(module, userModelProvider.get(), prefsProvider.get());
  }

  public static LoginActivity_LoginModule_ProvidesPresenterFactory create(LoginActivity.LoginModule module,
      Provider<UserModel> userModelProvider, Provider<RxSharedPreferences> prefsProvider) {
    return new LoginActivity_LoginModule_ProvidesPresenterFactory(module, userModelProvider, prefsProvider);
  }

  public static LoginPresenter providesPresenter(LoginActivity.LoginModule instance, UserModel userModel,
      RxSharedPreferences prefs) {
    // If the module returns null, this throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesPresenter(userModel, prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
