/*
 * Gives Gson the raw TempMap type for decoding code-and-message replies.
 */
package com.sylarel.finance.m2002.network;

import com.sylarel.finance.m2002.data.TempMap;
import com.google.gson.reflect.TypeToken;

class MessageToken extends TypeToken<TempMap>{

}
