/*
 * Stand-in for the JPush push service's SDK, which no registry serves (see JPushInterface): the
 * answer to setAlias / setTags. A response code of 0 means the values were kept.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
