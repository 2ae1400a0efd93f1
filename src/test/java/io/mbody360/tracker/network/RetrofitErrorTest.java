/*
 * Builds the app's REST interface with RxErrorHandlingCallAdapterFactory against a stub server and
 * checks how a failed login is reported. loginError subscribes a TestSubscriber and requires no
 * value and a single RetrofitException, then returns that error. A rejected password must arrive
 * as kind HTTP with status 401, and a stopped server as kind NETWORK.
 */
package io.mbody360.tracker.network;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.login.LoginModel;
import it.patagonian.fitbit.retrofit.RetrofitException;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.observers.TestSubscriber;
import stubserver.StubServer;

/**
 * The presenters cast every error of a REST call to RetrofitException and read its code: HTTP
 * errors must arrive with their status, network failures as kind NETWORK.
 */
public class RetrofitErrorTest {

    private StubServer server;
    private MBodyRestApi api;

    @Before
    public void setUp() throws Exception {
        // A new stub server per test, so a test may stop it without affecting others.
        server = StubServer.start();
        api = new Retrofit.Builder()
                .baseUrl(server.baseUrl())
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MBodyRestApi.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongPasswordIsHttp401() {
        // Any account the server knows, with a password it does not have.
        String email = server.state().accounts.keySet().iterator().next();

        RetrofitException e = loginError(email, "not the password");

        assertEquals(RetrofitException.Kind.HTTP, e.getKind());
        assertEquals(401, e.getErrorCode());
    }

    @Test
    public void stoppedServerIsNetworkError() {
        // With the server stopped before the call, the connection itself fails; tearDown then
        // stops it a second time.
        server.stop();

        RetrofitException e = loginError("anyone@example.com", "secret123");

        assertEquals(RetrofitException.Kind.NETWORK, e.getKind());
    }

    private RetrofitException loginError(String email, String password) {
        TestSubscriber<LoginModel.LoginResponse> subscriber = new TestSubscriber<>();
        api.login(new LoginModel.LoginRequest(email, password)).subscribe(subscriber);
        subscriber.assertNoValues();
        subscriber.assertError(RetrofitException.class);
        // The first error event; assertError above has already checked its type.
        return (RetrofitException) subscriber.getOnErrorEvents().get(0);
    }
}
