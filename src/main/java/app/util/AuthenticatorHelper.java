/*
 * Forces the Authenticator class to load and offers an authenticate method that returns null,
 * which OkHttp's Authenticator contract reads as no retry.
 */
package app.util;

import java.io.IOException;

import maticoo.okhttp3.Authenticator;
import maticoo.okhttp3.Request;
import maticoo.okhttp3.Response;
import maticoo.okhttp3.Route;

public final class AuthenticatorHelper {
	// Touches Authenticator.NONE so the Authenticator class is initialized.
	static {
		Authenticator none = Authenticator.NONE;
	}

	public static Request authenticateRequest(Route route, Response response) throws IOException {
		return null;
	}
}
