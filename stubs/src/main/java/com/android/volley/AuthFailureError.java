// Stand-in (a small working replacement) for the Volley fork the project uses, written from the
// project's calls.
package com.android.volley;

/**
 * Error a request may throw while building its headers, parameters or body.
 */
public class AuthFailureError extends VolleyError {
}
