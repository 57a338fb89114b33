package welsara;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public final class TypedArrayList extends ArrayList {


    private static final transient long serialVersionUID = -4598088075242913858L;
    private transient Object[] elements;
    private final transient Class          componentType;
    private transient int          size = 0;
    static {
        TypedArrayList.emptyString = "";
    }
    protected static transient String emptyString;
    public TypedArrayList(final Class componentType, final int initialCap) {
        this.elements = (Object[]) Array.newInstance(componentType, initialCap);
        this.componentType = componentType;

    }





    @Override


    public final boolean add(final Object object) {
        Object[] table = null;
        Tables.track();

        try {
            this.elements[this.size++] = object;
        } catch (ArrayIndexOutOfBoundsException e) {
            ErrorHandler.report();
            // the backing array is full: double it and store the element in the new array
            int i = (this.elements).length;
            table = (Object[])Array.newInstance(this.componentType, i << 1);

            System.arraycopy(this.elements, 0, table, 0, i);
            table[this.size-1] = object;
            this.elements = table;
        }

        try {
            if (PluginModule.isActive()) {
                Tables.store(new int[1]);
            }
            return true;
        } catch (ArrayIndexOutOfBoundsException e) {
            ErrorHandler.report();
            throw rethrow(e);
        }
    }




    @Override


    public final Object get(final int n) {
        return this.elements[n];
    }

    @Override






    public final boolean remove(final Object object) {
        int[] state = Tables.track();

        int n = this.size - 1;
        while (n >= 0) {
            if (object == this.elements[n]) {
                final int n2 = this.size - n - 1;
                if (state == null) {
                    return (n2 & 0x1) != 0x0;
                }
                if (n2 > 0) {
                    System.arraycopy(this.elements, n + 1, this.elements, n, n2);
                }
                this.elements[--this.size] = null;
                return true;
            }
            --n;
            if (state == null) {
                break;
            }
        }
        return false;
    }

    @Override





    public final boolean contains(final Object object) {
        throw new UnsupportedOperationException();
    }

    @Override


    public final Iterator iterator() {
        throw new UnsupportedOperationException();
    }

    @Override






    public final Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    @Override






    public final Object[] toArray(final Object[] array) {
        throw new UnsupportedOperationException();
    }

    @Override






    public final boolean containsAll(final Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override



    public final boolean addAll(final Collection c) {
                    throw new UnsupportedOperationException();
    }

    @Override


    public final boolean addAll(final int n, final Collection c) {
                    throw new UnsupportedOperationException();
    }

    @Override



    public final boolean removeAll(final Collection c) {
                    throw new UnsupportedOperationException();
    }

    @Override



    public final boolean retainAll(final Collection c) {
                    throw new UnsupportedOperationException();
    }

    @Override





    public final void add(final int n, final Object o) {
        throw new UnsupportedOperationException();
    }

    @Override






    public final int indexOf(final Object o) {
        throw new UnsupportedOperationException();
    }

    @Override






    public final int lastIndexOf(final Object o) {
        throw new UnsupportedOperationException();
    }

    @Override


    public final ListIterator listIterator() {
        throw new UnsupportedOperationException();
    }

    @Override


    public final ListIterator listIterator(final int n) {
                    throw new UnsupportedOperationException();
    }

    @Override





    public final List subList(final int n, final int n2) {
        throw new UnsupportedOperationException();
    }

    @Override



    public final void trimToSize() {
        throw new UnsupportedOperationException();
    }

    @Override



    public final void ensureCapacity(final int n) {
        throw new UnsupportedOperationException();
    }

    @Override


    public final int size() {
        return this.size;
    }

    @Override


    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override





    public final Object clone() {
        throw new UnsupportedOperationException();
    }

    @Override





    public final Object set(final int n, final Object object) {
        final Object o = this.elements[n];
        this.elements[n] = object;
        return o;
    }

    @Override





    public final Object remove(final int n) {
        final Object o = this.elements[n];
        final int n2 = this.size - n - 1;
        try {
            if (n2 > 0) {
                System.arraycopy(this.elements, n + 1, this.elements, n, n2);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            ErrorHandler.report();
            throw rethrow(e);
        }
        this.elements[--this.size] = null;
        return o;
    }

    @Override




    public final void clear() {
        try {
            for (int i = 0; i < this.size; ++i) {
                this.elements[i] = null;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            ErrorHandler.report();
            throw rethrow(e);
        }
        this.size = 0;
    }

    @Override



    protected final void removeRange(final int i1, final int i2) {
        throw new UnsupportedOperationException();
    }

    @Override

    public final void forEach(final Consumer tConsumer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Spliterator spliterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeIf(final Predicate tPredicate) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void replaceAll(final UnaryOperator tUnaryOperator) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void sort(final Comparator tComparator) {
        throw new UnsupportedOperationException();
    }

    private static final ArrayIndexOutOfBoundsException rethrow(final ArrayIndexOutOfBoundsException t) {
        return t;
    }
}
