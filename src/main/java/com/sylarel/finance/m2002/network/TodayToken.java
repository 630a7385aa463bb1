/*
 * Captures TempMap<USDToday> as a runtime Type for decoding the day's totals.
 */
package com.sylarel.finance.m2002.network;

import com.sylarel.finance.m2002.data.TempMap;
import com.sylarel.finance.m2002.data.USDToday;
import com.google.gson.reflect.TypeToken;

class TodayToken extends TypeToken<TempMap<USDToday>>{

}
