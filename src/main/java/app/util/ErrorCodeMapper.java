/*
 * Maps FiveAdErrorCode to an int: NO_AD and SUPPRESSED give 3, NETWORK_ERROR gives 2, BAD_APP_ID
 * and BAD_SLOT_ID give 1, and every other code gives 0.
 */
package app.util;

import androidx.annotation.NonNull;

import com.five_corp.ad.FiveAdErrorCode;

public class ErrorCodeMapper {
	public static int toErrorCode(@NonNull FiveAdErrorCode errorCode) {
		switch (errorCode) {
			case NO_AD:
			case SUPPRESSED:
				return 3;
			case NETWORK_ERROR:
				return 2;
			case BAD_APP_ID:
			case BAD_SLOT_ID:
				return 1;
			default:
				return 0;
		}
	}
}
