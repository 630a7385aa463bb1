/*
 * Captures TempMap<USDComment> as a runtime Type so Gson can decode comment replies.
 */
package com.sylarel.finance.m2002.network;

import com.sylarel.finance.m2002.data.TempMap;
import com.sylarel.finance.m2002.data.USDComment;
import com.google.gson.reflect.TypeToken;

class CommentListToken extends TypeToken<TempMap<USDComment>> {
}
