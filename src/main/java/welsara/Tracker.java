/*
 * Int-valued tracker contract that can be read, reset, incremented and decremented.
 */
package welsara;

interface Tracker {
   boolean begin = begin();

   static boolean begin() {
      return true;
   }

   int size();

   int count();

   int limit();

   int remaining();

   void reset();

   void increment();

   void decrement();
}
