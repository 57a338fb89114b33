/*
 * Counter contract: increment it and read its value as a long.
 */
package welsara;

interface Counter {
   boolean begin = begin();

   static boolean begin() {
      return true;
   }

   void increment();

   long get();
}
