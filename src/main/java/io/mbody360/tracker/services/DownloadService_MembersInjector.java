package io.mbody360.tracker.services;

import dagger.MembersInjector;
import io.mbody360.tracker.api.MBodyDocumentsRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import javax.inject.Provider;

/**
 * Fills the fields of a DownloadService, in the shape Dagger generates (kept in the tree like the
 * other members injectors, so that incremental builds find it).
 */
public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {
  private final Provider<MBodyDocumentsRestApi> restApiProvider;

  private final Provider<MBodyDatabase> dbProvider;

  public DownloadService_MembersInjector(Provider<MBodyDocumentsRestApi> restApiProvider,
      Provider<MBodyDatabase> dbProvider) {
    this.restApiProvider = restApiProvider;
    this.dbProvider = dbProvider;
  }

  public static MembersInjector<DownloadService> create(
      Provider<MBodyDocumentsRestApi> restApiProvider, Provider<MBodyDatabase> dbProvider) {
    return new DownloadService_MembersInjector(restApiProvider, dbProvider);
  }

  @Override
  public void injectMembers(DownloadService instance) {
    injectRestApi(instance, restApiProvider.get());
    injectDb(instance, dbProvider.get());
  }

  public static void injectRestApi(DownloadService instance, MBodyDocumentsRestApi restApi) {
    instance.restApi = restApi;
  }

  public static void injectDb(DownloadService instance, MBodyDatabase db) {
    instance.db = db;
  }
}
