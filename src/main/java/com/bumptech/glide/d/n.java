/*
 * Fragment that passes its j, m and o callbacks on to the lifecycle object aa after the superclass
 * call, and passes onLowMemory on to the manager Z once one is set. On attach it gets a fragment
 * ad from k for its activity's support fragment manager and joins ad's child set ac; q leaves that
 * set again.
 */
package com.bumptech.glide.d;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;

import com.bumptech.glide.i_2;

import java.util.HashSet;

public class n extends Fragment {
    private final l ab = new a_2();
    private final com.bumptech.glide.d.a_2 aa;
    private i_2 Z;
    private n ad;
    /**
     * A HashSet, so adding the same child twice keeps one entry.
     */
    private final HashSet<n> ac = new HashSet<>();

    private void a(n child) {
        this.ac.add(child);
    }

    private void b(n child) {
        this.ac.remove(child);
    }

    @SuppressLint({"ValidFragment"})
    public n(com.bumptech.glide.d.a_2 lifecycle) {
        this.aa = lifecycle;
    }

    public n() {
        this(new com.bumptech.glide.d.a_2());
    }

    public void a(i_2 manager) {
        this.Z = manager;
    }

    com.bumptech.glide.d.a_2 J() {
        return this.aa;
    }

    public i_2 K() {
        return this.Z;
    }

    public l L() {
        return this.ab;
    }

    // Registers this fragment as a child of the activity's root fragment.
    @Override
    public void a(Activity activity) {
        super.a(activity);
        this.ad = k.a().a(this.b().getSupportFragmentManager());
        // When k hands back this same instance, nothing is added, so a fragment never appears in
        // its own ac.
        if(this.ad != this) {
            this.ad.a(this);
        }

    }

    @Override
    public void q() {
        super.q();
        if(this.ad != null) {
            this.ad.b(this);
            // Cleared so that a second q, or one with no attach before it, skips the removal.
            this.ad = null;
        }

    }

    @Override
    public void j() {
        super.j();
        this.aa.a();
    }

    @Override
    public void m() {
        super.m();
        this.aa.b();
    }

    @Override
    public void o() {
        super.o();
        this.aa.c();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Z stays null until a(i_2) is called, so low memory before then reaches only the
        // superclass.
        if(this.Z != null) {
            this.Z.a();
        }

    }

    private class a_2 implements l {
        private a_2() {
        }
    }
}
