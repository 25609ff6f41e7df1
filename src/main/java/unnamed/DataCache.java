/*
 * Caches decoded values by integer index. setIndex loads raw bytes from the DataSource the first
 * time an index is seen and keeps them in two parallel Vectors, keyList for the index and dataList
 * for the bytes. On every change of index it passes the bytes to decode, which subclasses
 * override, and stores the result as value. selectIndex wraps this with the clear and change
 * hooks, gated by the enabled flag and the priority. The shared instance is a DefaultCache.
 */
package unnamed;

import java.util.Vector;

public class DataCache {
   private static int percentBase = 100;
   /**
    * This must follow percentBase: static fields start in textual order, so the instance's
    * progress copies 100 here, and 0 if the lines were swapped.
    */
   private static final DataCache instance = new DefaultCache();
   private int progress = DataCache.percentBase;
   protected boolean active = false;
   protected int currentIndex = -1;
   protected int loopCount = 1;
   private int priority = 0;
   private boolean enabled = true;
   private DataSource source;
   protected Object value;
   private Vector dataList;
   private Vector keyList;

   public static final DataCache getInstance() {
      return instance;
   }

   public final void setPriority(int priority) {
      this.priority = priority;
   }

   public final void setLoopCount(int loopCount) {
      this.loopCount = loopCount;
   }

   /**
    * Progress scaled to percent; with the base of 100, a progress of 50 gives 50.
    */
   public final int getPercent() {
      return this.progress * 100 / percentBase;
   }

   /**
    * Entries are only appended, and always in pairs, so a key's position in keyList is also its
    * bytes' position in dataList. Integer equality finds keys, so a fresh Integer matches a stored
    * one. setDataSource must be called before an index that is not cached is set.
    */
   public void setIndex(int index) {
      if(this.currentIndex == index) {
         return;
      }

      byte[] bytes;
      if(this.keyList.contains(new Integer(index))) {
         bytes = (byte[])this.dataList.elementAt(this.keyList.indexOf(new Integer(index)));
      } else {
         bytes = this.source.load(index);
         this.dataList.addElement(bytes);
         this.keyList.addElement(new Integer(index));
      }

      this.value = this.decode(bytes);
      this.currentIndex = index;
   }

   public final void selectIndex(int index) {
      // Skipped while disabled, and at priority 1 while the loop is paused. The old index is cleared
      // before the new one is set.
      if(this.enabled && (!this.isLoopPaused() || this.priority != 1)) {
         this.onIndexCleared(this.currentIndex);
         this.setIndex(index);
         this.onIndexChanged(index);
      }
   }

   public final void cancelCurrent() {
      if(this.currentIndex == -1) {
         return;
      }

      // currentIndex is cleared before the hook runs, so the hook already sees -1. Selecting the
      // same index later decodes it again from the cached bytes.
      int current = this.currentIndex;
      this.currentIndex = -1;
      this.onIndexCleared(current);
   }

   public void onTick(int ticks) {
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
      // Disabling also drops the current index through cancelCurrent.
      if(!enabled) {
         this.cancelCurrent();
      }
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final void setDataSource(DataSource source) {
      this.source = source;
   }

   protected DataCache() {
      this.source = null;
      this.dataList = new Vector();
      this.keyList = new Vector();
   }

   protected Object decode(byte[] bytes) {
      return null;
   }

   protected boolean isLoopPaused() {
      return false;
   }

   protected void onIndexChanged(int index) {
   }

   protected final Object getValue() {
      return this.value;
   }

   protected void onIndexCleared(int index) {
   }
}
