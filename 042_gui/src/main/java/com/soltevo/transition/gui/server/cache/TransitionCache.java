/*
 * Wraps one process-wide OSCache instance behind static methods, so every caller shares the same
 * entries.
 */
package com.soltevo.transition.gui.server.cache;

import com.soltevo.transition.gui.shared.TransitionGUIException;
import com.opensymphony.oscache.base.Cache;
import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

public final class TransitionCache {

  /**
   * Creating this instance when the class loads runs the constructor, which fills the static
   * applicationCache that every static method relies on.
   */
  private static TransitionCache instance = new TransitionCache();

  private static Cache applicationCache;

  private TransitionCache() {
    applicationCache = (new GeneralCacheAdministrator()).getCache();
  }
  public static Object getFromCache(String entryName) throws TransitionGUIException {
    Object content = null;
    try {
     content = applicationCache.getFromCache(entryName);
    }
    catch (NeedsRefreshException nre) {
      // content need to get fetched again.
      applicationCache.cancelUpdate(entryName);
    }
    return content;
  }
  public static void putInCache(String key, Object value) {
    applicationCache.putInCache(key,value);
  }
  /**
   * Flushing only marks the entry stale, so the next read misses; removeEntry deletes it outright.
   */
  public static void flushEntry(String key){
    applicationCache.flushEntry(key);
  }
  public static void removeEntry(String key){
    applicationCache.removeEntry(key);
  }
  public static int getCapacity() {
    return applicationCache.getCapacity();
  }
  public static int getSize() {
    return applicationCache.getSize();
  }

}
