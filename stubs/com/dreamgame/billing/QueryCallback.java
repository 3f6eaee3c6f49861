/* Stand-in for the billing plugin's product query callback (the app store is not reachable here). */
package com.dreamgame.billing;

import com.dreamgame.billing.util.SkuDetails;

import java.util.Map;

public interface QueryCallback
{
    void onQueryFinished(boolean ret, Map<String, SkuDetails> details);
}
