/*
 * Stores up to eleven bean handles in separate volatile fields, each paired with its own lock that
 * is created on first use, and maps fixed string identifiers to those slots. computeIfAbsent,
 * getIfPresent and remove each switch on the identifier and then call that slot's ch method, read
 * its field directly, or call its rh method; an identifier outside the eleven cases throws
 * IllegalArgumentException. Creation uses double-checked locking: once a handle is set it is read
 * without locking, and the supplier runs while the slot's lock is held. Removal clears a slot
 * under the same lock, and removeEach empties every slot before handing the removed handles to a
 * consumer.
 */
package io.quarkus.arc.generator;

import io.quarkus.arc.ContextInstanceHandle;
import io.quarkus.arc.impl.ContextInstances;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Holds the contextual instances of {@code @ApplicationScoped} beans, one handle and one lazily created lock per bean.
 */
public class Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances implements ContextInstances {

    /**
     * Null means the slot holds no instance. It is written only while l0 is held, in ch0 and rh0.
     * Because it is volatile, the unlocked reads in ch0, rh0, getIfPresent and getAllPresent see a
     * handle that another thread has fully published.
     */
    private volatile ContextInstanceHandle h0;
    /**
     * Stays null until lazyl0 first needs it. After the compare-and-set installs a lock, nothing
     * ever resets it, so every later caller gets the same lock object.
     */
    private volatile Lock l0;

    /**
     * Lets lazyl0 run a compare-and-set directly on the l0 field without wrapping each lock in its
     * own atomic object. newUpdater checks at class initialisation that l0 exists, has type Lock
     * and is volatile. Renaming or retyping the field makes it throw there.
     */
    private static final AtomicReferenceFieldUpdater L0_UPDATER = AtomicReferenceFieldUpdater
            .newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "l0");

    /**
     * Slot 1 and every later slot repeat slot 0's layout: a handle field, a lazily created lock,
     * and an updater bound to that lock field by name.
     */
    private volatile ContextInstanceHandle h1;
    private volatile Lock l1;

    private static final AtomicReferenceFieldUpdater L1_UPDATER = AtomicReferenceFieldUpdater
            .newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "l1");

    private volatile ContextInstanceHandle h2;
    private volatile Lock l2;

    private static final AtomicReferenceFieldUpdater L2_UPDATER = AtomicReferenceFieldUpdater
            .newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "l2");

    private volatile ContextInstanceHandle h3;
    private volatile Lock l3;

    private static final AtomicReferenceFieldUpdater L3_UPDATER = AtomicReferenceFieldUpdater
            .newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "l3");

    private volatile ContextInstanceHandle h4;
    private volatile Lock l4;

    private static final AtomicReferenceFieldUpdater L4_UPDATER = AtomicReferenceFieldUpdater
            .newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "l4");

    private volatile ContextInstanceHandle h5;
    private volatile Lock l5;

    private static final AtomicReferenceFieldUpdater L5_UPDATER = AtomicReferenceFieldUpdater
            .newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "l5");

    private volatile ContextInstanceHandle h6;
    private volatile Lock l6;

    private static final AtomicReferenceFieldUpdater L6_UPDATER = AtomicReferenceFieldUpdater
            .newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "l6");

    private volatile ContextInstanceHandle h7;
    private volatile Lock l7;

    private static final AtomicReferenceFieldUpdater L7_UPDATER = AtomicReferenceFieldUpdater
            .newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "l7");

    private volatile ContextInstanceHandle h8;
    private volatile Lock l8;

    private static final AtomicReferenceFieldUpdater L8_UPDATER = AtomicReferenceFieldUpdater
            .newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "l8");

    private volatile ContextInstanceHandle h9;
    private volatile Lock l9;

    private static final AtomicReferenceFieldUpdater L9_UPDATER = AtomicReferenceFieldUpdater
            .newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "l9");

    private volatile ContextInstanceHandle h10;
    private volatile Lock l10;

    private static final AtomicReferenceFieldUpdater L10_UPDATER = AtomicReferenceFieldUpdater
            .newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class, Lock.class, "l10");

    /**
     * Returns the lock for slot 0 and creates it on first use. Example: two threads both read null
     * and each builds a ReentrantLock. Only one compare-and-set succeeds, and that thread returns
     * its own lock. The other thread's lock is dropped, and it returns the winner's lock, so both
     * threads lock the same object.
     */
    private Lock lazyl0() {
        Lock l = this.l0;
        if (l != null) {
            return l;
        }
        l = new ReentrantLock();
        // The compare-and-set succeeds only while the field is still null. This keeps an installed
        // lock from ever being replaced, even under a race.
        if (L0_UPDATER.compareAndSet(this, null, l)) {
            return l;
        }
        // This point is reached only when another thread installed a lock first. Since the field
        // is never reset, this read is non-null.
        return this.l0;
    }

    /**
     * Same race handling as lazyl0, applied to l1. Each slot has its own lock, so creating one
     * bean never blocks callers of another slot.
     */
    private Lock lazyl1() {
        Lock l = this.l1;
        if (l != null) {
            return l;
        }
        l = new ReentrantLock();
        if (L1_UPDATER.compareAndSet(this, null, l)) {
            return l;
        }
        return this.l1;
    }

    private Lock lazyl2() {
        Lock l = this.l2;
        if (l != null) {
            return l;
        }
        l = new ReentrantLock();
        if (L2_UPDATER.compareAndSet(this, null, l)) {
            return l;
        }
        return this.l2;
    }

    private Lock lazyl3() {
        Lock l = this.l3;
        if (l != null) {
            return l;
        }
        l = new ReentrantLock();
        if (L3_UPDATER.compareAndSet(this, null, l)) {
            return l;
        }
        return this.l3;
    }

    private Lock lazyl4() {
        Lock l = this.l4;
        if (l != null) {
            return l;
        }
        l = new ReentrantLock();
        if (L4_UPDATER.compareAndSet(this, null, l)) {
            return l;
        }
        return this.l4;
    }

    private Lock lazyl5() {
        Lock l = this.l5;
        if (l != null) {
            return l;
        }
        l = new ReentrantLock();
        if (L5_UPDATER.compareAndSet(this, null, l)) {
            return l;
        }
        return this.l5;
    }

    private Lock lazyl6() {
        Lock l = this.l6;
        if (l != null) {
            return l;
        }
        l = new ReentrantLock();
        if (L6_UPDATER.compareAndSet(this, null, l)) {
            return l;
        }
        return this.l6;
    }

    private Lock lazyl7() {
        Lock l = this.l7;
        if (l != null) {
            return l;
        }
        l = new ReentrantLock();
        if (L7_UPDATER.compareAndSet(this, null, l)) {
            return l;
        }
        return this.l7;
    }

    private Lock lazyl8() {
        Lock l = this.l8;
        if (l != null) {
            return l;
        }
        l = new ReentrantLock();
        if (L8_UPDATER.compareAndSet(this, null, l)) {
            return l;
        }
        return this.l8;
    }

    private Lock lazyl9() {
        Lock l = this.l9;
        if (l != null) {
            return l;
        }
        l = new ReentrantLock();
        if (L9_UPDATER.compareAndSet(this, null, l)) {
            return l;
        }
        return this.l9;
    }

    private Lock lazyl10() {
        Lock l = this.l10;
        if (l != null) {
            return l;
        }
        l = new ReentrantLock();
        if (L10_UPDATER.compareAndSet(this, null, l)) {
            return l;
        }
        return this.l10;
    }

    /**
     * Returns slot 0's handle and creates it with the supplier if the slot is empty. The first,
     * unlocked read is the fast path once the slot is set. Threads that find it empty serialise on
     * the slot's lock, and only the first of them calls the supplier.
     */
    public ContextInstanceHandle ch0(Supplier supplier) {
        ContextInstanceHandle h = this.h0;
        if (h == null) {
            Lock lock = lazyl0();
            lock.lock();
            try {
                // Read again under the lock. A thread that waited on the lock sees the handle
                // stored by the thread ahead of it and does not call the supplier a second time.
                h = this.h0;
                if (h == null) {
                    // The supplier runs while the lock is held, so other callers of this slot wait
                    // until it returns. If it returns null, the slot stays empty and the next call
                    // runs the supplier again. If it throws, the finally block releases the lock
                    // and the field is unchanged.
                    h = (ContextInstanceHandle) supplier.get();
                    this.h0 = h;
                }
            } finally {
                lock.unlock();
            }
        }
        // Either the handle from the fast path or the one read or created under the lock. It is
        // null only when the supplier returned null.
        return h;
    }

    /**
     * Same double-checked creation as ch0, but on h1 and its own lock.
     */
    public ContextInstanceHandle ch1(Supplier supplier) {
        ContextInstanceHandle h = this.h1;
        if (h == null) {
            Lock lock = lazyl1();
            lock.lock();
            try {
                h = this.h1;
                if (h == null) {
                    h = (ContextInstanceHandle) supplier.get();
                    this.h1 = h;
                }
            } finally {
                lock.unlock();
            }
        }
        return h;
    }

    public ContextInstanceHandle ch2(Supplier supplier) {
        ContextInstanceHandle h = this.h2;
        if (h == null) {
            Lock lock = lazyl2();
            lock.lock();
            try {
                h = this.h2;
                if (h == null) {
                    h = (ContextInstanceHandle) supplier.get();
                    this.h2 = h;
                }
            } finally {
                lock.unlock();
            }
        }
        return h;
    }

    public ContextInstanceHandle ch3(Supplier supplier) {
        ContextInstanceHandle h = this.h3;
        if (h == null) {
            Lock lock = lazyl3();
            lock.lock();
            try {
                h = this.h3;
                if (h == null) {
                    h = (ContextInstanceHandle) supplier.get();
                    this.h3 = h;
                }
            } finally {
                lock.unlock();
            }
        }
        return h;
    }

    public ContextInstanceHandle ch4(Supplier supplier) {
        ContextInstanceHandle h = this.h4;
        if (h == null) {
            Lock lock = lazyl4();
            lock.lock();
            try {
                h = this.h4;
                if (h == null) {
                    h = (ContextInstanceHandle) supplier.get();
                    this.h4 = h;
                }
            } finally {
                lock.unlock();
            }
        }
        return h;
    }

    public ContextInstanceHandle ch5(Supplier supplier) {
        ContextInstanceHandle h = this.h5;
        if (h == null) {
            Lock lock = lazyl5();
            lock.lock();
            try {
                h = this.h5;
                if (h == null) {
                    h = (ContextInstanceHandle) supplier.get();
                    this.h5 = h;
                }
            } finally {
                lock.unlock();
            }
        }
        return h;
    }

    public ContextInstanceHandle ch6(Supplier supplier) {
        ContextInstanceHandle h = this.h6;
        if (h == null) {
            Lock lock = lazyl6();
            lock.lock();
            try {
                h = this.h6;
                if (h == null) {
                    h = (ContextInstanceHandle) supplier.get();
                    this.h6 = h;
                }
            } finally {
                lock.unlock();
            }
        }
        return h;
    }

    public ContextInstanceHandle ch7(Supplier supplier) {
        ContextInstanceHandle h = this.h7;
        if (h == null) {
            Lock lock = lazyl7();
            lock.lock();
            try {
                h = this.h7;
                if (h == null) {
                    h = (ContextInstanceHandle) supplier.get();
                    this.h7 = h;
                }
            } finally {
                lock.unlock();
            }
        }
        return h;
    }

    public ContextInstanceHandle ch8(Supplier supplier) {
        ContextInstanceHandle h = this.h8;
        if (h == null) {
            Lock lock = lazyl8();
            lock.lock();
            try {
                h = this.h8;
                if (h == null) {
                    h = (ContextInstanceHandle) supplier.get();
                    this.h8 = h;
                }
            } finally {
                lock.unlock();
            }
        }
        return h;
    }

    public ContextInstanceHandle ch9(Supplier supplier) {
        ContextInstanceHandle h = this.h9;
        if (h == null) {
            Lock lock = lazyl9();
            lock.lock();
            try {
                h = this.h9;
                if (h == null) {
                    h = (ContextInstanceHandle) supplier.get();
                    this.h9 = h;
                }
            } finally {
                lock.unlock();
            }
        }
        return h;
    }

    /**
     * Last slot; its identifier is the final case in each of the three switch methods.
     */
    public ContextInstanceHandle ch10(Supplier supplier) {
        ContextInstanceHandle h = this.h10;
        if (h == null) {
            Lock lock = lazyl10();
            lock.lock();
            try {
                h = this.h10;
                if (h == null) {
                    h = (ContextInstanceHandle) supplier.get();
                    this.h10 = h;
                }
            } finally {
                lock.unlock();
            }
        }
        return h;
    }

    /**
     * Maps each identifier to its slot's ch method. The same identifier must pick the same slot
     * index here, in getIfPresent and in remove, or a handle created through one method would not
     * be found through the others. A null identifier throws NullPointerException, because a Java
     * switch on a null string does.
     */
    @Override
    public ContextInstanceHandle computeIfAbsent(String identifier, Supplier supplier) {
        switch (identifier) {
            case "-ngadBbBX3nndEn7ruUCSCrXCiQ":
                return ch0(supplier);
            case "0wi88W9XZ3x1f4JVI9ZRjPmtA1I":
                return ch1(supplier);
            case "4Q8Lk_nbYldC2CjN8CqunGSyM1U":
                return ch2(supplier);
            case "BgZtw2-Iw35MiLQusfAvvdEbEy4":
                return ch3(supplier);
            case "GmZEhoO7TWfgjaVOAj3fHO9IsnA":
                return ch4(supplier);
            case "IxYZNKu427A-A6G0FzFtRO_ZeYU":
                return ch5(supplier);
            case "Vjm2hphPTUShgv9MdpQ7IxocVcI":
                return ch6(supplier);
            case "Yurw0j6oSxpbUooCZyOC3cXHRdQ":
                return ch7(supplier);
            case "hHkvlriVgWNqyoqIfm-YMVHlxSU":
                return ch8(supplier);
            case "iZGYwDBf1UldOm0SA3hiOVDTbQo":
                return ch9(supplier);
            case "oWfeMndOjPdl028O933pNeSPpKU":
                return ch10(supplier);
            default:
                // Any identifier outside the eleven cases is rejected instead of getting a new
                // slot, because the set of slots is fixed by the fields above.
                throw new IllegalArgumentException("Unknown bean identifier");
        }
    }

    /**
     * Returns the slot's current handle, or null when it is empty. No lock is taken and nothing is
     * created. Unknown identifiers throw just as in computeIfAbsent.
     */
    @Override
    public ContextInstanceHandle getIfPresent(String identifier) {
        switch (identifier) {
            case "-ngadBbBX3nndEn7ruUCSCrXCiQ":
                return h0;
            case "0wi88W9XZ3x1f4JVI9ZRjPmtA1I":
                return h1;
            case "4Q8Lk_nbYldC2CjN8CqunGSyM1U":
                return h2;
            case "BgZtw2-Iw35MiLQusfAvvdEbEy4":
                return h3;
            case "GmZEhoO7TWfgjaVOAj3fHO9IsnA":
                return h4;
            case "IxYZNKu427A-A6G0FzFtRO_ZeYU":
                return h5;
            case "Vjm2hphPTUShgv9MdpQ7IxocVcI":
                return h6;
            case "Yurw0j6oSxpbUooCZyOC3cXHRdQ":
                return h7;
            case "hHkvlriVgWNqyoqIfm-YMVHlxSU":
                return h8;
            case "iZGYwDBf1UldOm0SA3hiOVDTbQo":
                return h9;
            case "oWfeMndOjPdl028O933pNeSPpKU":
                return h10;
            default:
                throw new IllegalArgumentException("Unknown bean identifier");
        }
    }

    /**
     * Copies each field into a local once, then adds the non-null ones to a new set. Each field is
     * read separately, so the result is not one atomic view: a slot filled or cleared during the
     * copy may or may not appear. With every slot empty, the result is an empty set.
     */
    @Override
    public Set getAllPresent() {
        ContextInstanceHandle h0 = this.h0;
        ContextInstanceHandle h1 = this.h1;
        ContextInstanceHandle h2 = this.h2;
        ContextInstanceHandle h3 = this.h3;
        ContextInstanceHandle h4 = this.h4;
        ContextInstanceHandle h5 = this.h5;
        ContextInstanceHandle h6 = this.h6;
        ContextInstanceHandle h7 = this.h7;
        ContextInstanceHandle h8 = this.h8;
        ContextInstanceHandle h9 = this.h9;
        ContextInstanceHandle h10 = this.h10;
        // A fresh set is built on each call, so callers can change it without affecting the stored
        // handles.
        HashSet set = new HashSet<ContextInstanceHandle<?>>();
        if (h0 != null) {
            set.add(h0);
        }
        if (h1 != null) {
            set.add(h1);
        }
        if (h2 != null) {
            set.add(h2);
        }
        if (h3 != null) {
            set.add(h3);
        }
        if (h4 != null) {
            set.add(h4);
        }
        if (h5 != null) {
            set.add(h5);
        }
        if (h6 != null) {
            set.add(h6);
        }
        if (h7 != null) {
            set.add(h7);
        }
        if (h8 != null) {
            set.add(h8);
        }
        if (h9 != null) {
            set.add(h9);
        }
        if (h10 != null) {
            set.add(h10);
        }
        return set;
    }

    /**
     * Clears slot 0 and returns what it held. The unlocked null check returns early, so removing
     * from a slot that was never filled never creates its lock.
     */
    public ContextInstanceHandle rh0() {
        ContextInstanceHandle h = this.h0;
        if (h == null) {
            return null;
        }
        Lock lock = lazyl0();
        lock.lock();
        try {
            // Read again under the lock, because a concurrent rh0 may already have cleared the
            // slot. In that case this call returns null. Holding the lock also keeps ch0 from
            // storing a new handle between this read and the clear.
            h = this.h0;
            this.h0 = null;
        } finally {
            lock.unlock();
        }
        return h;
    }

    /**
     * Same two-step removal as rh0, applied to h1 under l1.
     */
    public ContextInstanceHandle rh1() {
        ContextInstanceHandle h = this.h1;
        if (h == null) {
            return null;
        }
        Lock lock = lazyl1();
        lock.lock();
        try {
            h = this.h1;
            this.h1 = null;
        } finally {
            lock.unlock();
        }
        return h;
    }

    public ContextInstanceHandle rh2() {
        ContextInstanceHandle h = this.h2;
        if (h == null) {
            return null;
        }
        Lock lock = lazyl2();
        lock.lock();
        try {
            h = this.h2;
            this.h2 = null;
        } finally {
            lock.unlock();
        }
        return h;
    }

    public ContextInstanceHandle rh3() {
        ContextInstanceHandle h = this.h3;
        if (h == null) {
            return null;
        }
        Lock lock = lazyl3();
        lock.lock();
        try {
            h = this.h3;
            this.h3 = null;
        } finally {
            lock.unlock();
        }
        return h;
    }

    public ContextInstanceHandle rh4() {
        ContextInstanceHandle h = this.h4;
        if (h == null) {
            return null;
        }
        Lock lock = lazyl4();
        lock.lock();
        try {
            h = this.h4;
            this.h4 = null;
        } finally {
            lock.unlock();
        }
        return h;
    }

    public ContextInstanceHandle rh5() {
        ContextInstanceHandle h = this.h5;
        if (h == null) {
            return null;
        }
        Lock lock = lazyl5();
        lock.lock();
        try {
            h = this.h5;
            this.h5 = null;
        } finally {
            lock.unlock();
        }
        return h;
    }

    public ContextInstanceHandle rh6() {
        ContextInstanceHandle h = this.h6;
        if (h == null) {
            return null;
        }
        Lock lock = lazyl6();
        lock.lock();
        try {
            h = this.h6;
            this.h6 = null;
        } finally {
            lock.unlock();
        }
        return h;
    }

    public ContextInstanceHandle rh7() {
        ContextInstanceHandle h = this.h7;
        if (h == null) {
            return null;
        }
        Lock lock = lazyl7();
        lock.lock();
        try {
            h = this.h7;
            this.h7 = null;
        } finally {
            lock.unlock();
        }
        return h;
    }

    public ContextInstanceHandle rh8() {
        ContextInstanceHandle h = this.h8;
        if (h == null) {
            return null;
        }
        Lock lock = lazyl8();
        lock.lock();
        try {
            h = this.h8;
            this.h8 = null;
        } finally {
            lock.unlock();
        }
        return h;
    }

    public ContextInstanceHandle rh9() {
        ContextInstanceHandle h = this.h9;
        if (h == null) {
            return null;
        }
        Lock lock = lazyl9();
        lock.lock();
        try {
            h = this.h9;
            this.h9 = null;
        } finally {
            lock.unlock();
        }
        return h;
    }

    /**
     * Same removal for slot 10, the last one cleared by removeEach.
     */
    public ContextInstanceHandle rh10() {
        ContextInstanceHandle h = this.h10;
        if (h == null) {
            return null;
        }
        Lock lock = lazyl10();
        lock.lock();
        try {
            h = this.h10;
            this.h10 = null;
        } finally {
            lock.unlock();
        }
        return h;
    }

    /**
     * Routes to the slot's rh method with the same identifier-to-slot mapping as computeIfAbsent.
     * It returns the removed handle, or null when the slot was already empty.
     */
    @Override
    public ContextInstanceHandle remove(String identifier) {
        switch (identifier) {
            case "-ngadBbBX3nndEn7ruUCSCrXCiQ":
                return rh0();
            case "0wi88W9XZ3x1f4JVI9ZRjPmtA1I":
                return rh1();
            case "4Q8Lk_nbYldC2CjN8CqunGSyM1U":
                return rh2();
            case "BgZtw2-Iw35MiLQusfAvvdEbEy4":
                return rh3();
            case "GmZEhoO7TWfgjaVOAj3fHO9IsnA":
                return rh4();
            case "IxYZNKu427A-A6G0FzFtRO_ZeYU":
                return rh5();
            case "Vjm2hphPTUShgv9MdpQ7IxocVcI":
                return rh6();
            case "Yurw0j6oSxpbUooCZyOC3cXHRdQ":
                return rh7();
            case "hHkvlriVgWNqyoqIfm-YMVHlxSU":
                return rh8();
            case "iZGYwDBf1UldOm0SA3hiOVDTbQo":
                return rh9();
            case "oWfeMndOjPdl028O933pNeSPpKU":
                return rh10();
            default:
                throw new IllegalArgumentException("Unknown bean identifier");

        }
    }

    /**
     * Clears every slot first, from h0 through h10, each under its own lock taken and released in
     * turn. Only afterwards does it pass the removed handles to the consumer. The consumer
     * therefore runs with no slot lock held, and after every slot is already empty.
     */
    @Override
    public void removeEach(Consumer consumer) {
        ContextInstanceHandle h0 = rh0();
        ContextInstanceHandle h1 = rh1();
        ContextInstanceHandle h2 = rh2();
        ContextInstanceHandle h3 = rh3();
        ContextInstanceHandle h4 = rh4();
        ContextInstanceHandle h5 = rh5();
        ContextInstanceHandle h6 = rh6();
        ContextInstanceHandle h7 = rh7();
        ContextInstanceHandle h8 = rh8();
        ContextInstanceHandle h9 = rh9();
        ContextInstanceHandle h10 = rh10();

        // A null consumer is accepted and just clears all slots. The handles are then dropped
        // without any callback.
        if (consumer != null) {
            // Only slots that held a handle are passed on, in index order. If the consumer throws,
            // later handles are not passed, but their slots have already been cleared above.
            if (h0 != null) {
                consumer.accept(h0);
            }
            if (h1 != null) {
                consumer.accept(h1);
            }
            if (h2 != null) {
                consumer.accept(h2);
            }
            if (h3 != null) {
                consumer.accept(h3);
            }
            if (h4 != null) {
                consumer.accept(h4);
            }
            if (h5 != null) {
                consumer.accept(h5);
            }
            if (h6 != null) {
                consumer.accept(h6);
            }
            if (h7 != null) {
                consumer.accept(h7);
            }
            if (h8 != null) {
                consumer.accept(h8);
            }
            if (h9 != null) {
                consumer.accept(h9);
            }
            if (h10 != null) {
                consumer.accept(h10);
            }
        }

    }
}
