package com.torrotra.android.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.EFResultStatus;

import java.util.Map;

/**
 * Class containing methods to help with EF
 */
public class EFUtil {
    private static final String PARAM_IGNORE_DLP_WARNING = "ignoreDLPWarning";
    private static final String PARAM_ENFORCE_PRESENTATION_ML_EXPRESSION_FILTERING = "enforcePresentationMLExpressionFiltering";
    private static final String PARAM_ENFORCE_EFV3 = "enforceExpressionFilteringMinEFV3";

    /**
     * This constant is true, so the flag branches below always run and getEFV3QueryParams never
     * returns "".
     */
    private static final boolean sEnforceExpressionFilteringV3 = true;

    /**
     * Private constructor
     */
    private EFUtil() {}

    /**
     * Get the color to use for displaying an EF result status.
     *
     * @param context           The context (standard Android requirement)
     * @param statusResult      The EF result whose color will be calculated.
     * @return                  The color associated with the provided status.
     */
    @ColorInt
    public static int getTextColor(Context context, EFResultStatus statusResult) {
        return context.getResources().getColor(getTextColorResId(statusResult));
    }

    /**
     * Get the ID of the color to use for displaying an EF result status.
     *
     * @param statusResult      The EF result whose color will be calculated.
     * @return                  The ID of the color associated with the provided status.
     */
    @ColorRes
    public static int getTextColorResId(EFResultStatus statusResult) {
        int colorID;

        // Any status other than WARN, including null, gets the block colour.
        if (statusResult == EFResultStatus.WARN) {
            colorID = R.color.message_text_ef_warn;
        } else {
            colorID = R.color.message_text_ef_block;
        }
        return colorID;
    }

    /**
     * Add EFV3 params
     * @param queryParams      the map to add the params to
     * @param ignoreDlpWarning the ignore DLP warning value
     */
    public static void addEFV3Params(@NonNull Map queryParams, boolean ignoreDlpWarning) {
        // Same as the three-argument form, with PresentationML filtering off.
        addEFV3Params(queryParams, ignoreDlpWarning, false);
    }

    /**
     * Add EFV3 params
     * @param queryParams     the map to add the params to
     * @param ignoreDlpWarning the ignore DLP warning value
     * @param enforcePresentationMl boolean indicating whether to turn on EF for PresentationML. Default is false
     */
    public static void addEFV3Params(@NonNull Map queryParams, boolean ignoreDlpWarning, boolean enforcePresentationMl) {

        // Flags are only ever added as Boolean true. A false option is expressed by leaving its
        // key out, and an existing key is overwritten.
        if (sEnforceExpressionFilteringV3) {
            queryParams.put(PARAM_ENFORCE_EFV3, true);

            if (ignoreDlpWarning) {
                queryParams.put(PARAM_IGNORE_DLP_WARNING, true);
            }

            if (enforcePresentationMl) {
                queryParams.put(PARAM_ENFORCE_PRESENTATION_ML_EXPRESSION_FILTERING, true);
            }
        }
    }

    /**
     * Get the EFV3 query params as a string
     * @param ignoreDlpWarning the ignore DLP warning value
     * @return                 the EFV3 query params string
     */
    public static String getEFV3QueryParams(boolean ignoreDlpWarning) {
        // The builder has no scheme or path, so the result is just the query, e.g.
        // "?enforceExpressionFilteringMinEFV3=true&ignoreDLPWarning=true". This form has no
        // PresentationML flag.
        String paramsString = "";

        if (sEnforceExpressionFilteringV3) {
            Uri.Builder queryParamsBuilder = new Uri.Builder();

            queryParamsBuilder.appendQueryParameter(PARAM_ENFORCE_EFV3,
                    String.valueOf(true));

            if (ignoreDlpWarning) {
                queryParamsBuilder.appendQueryParameter(PARAM_IGNORE_DLP_WARNING,
                        String.valueOf(true));
            }

            paramsString = queryParamsBuilder.toString();
        }

        return paramsString;
    }
}
