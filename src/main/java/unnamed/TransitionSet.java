/*
 * A transition that runs the child lfa transitions in Q either together (R true) or one after
 * another (R false). Most overrides forward the call to each child. Settings such as delay,
 * interpolator and those flagged in U are also replayed onto children added later through T. E
 * computes the total duration J and each child's start offset L, J starts the children, and K
 * seeks them to a play time.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TransitionSet extends lfa
{
	/**
	 * Set to the child count when the set starts.
	 */
	public int S;
	public ArrayList Q;
	/**
	 * True runs children together, false runs them in sequence; Y sets it.
	 */
	public boolean R;
	public boolean T;
	/**
	 * Bit flags for settings to replay onto new children: 1 interpolator, 2 P, 4 O, 8 M.
	 */
	public int U;

	public TransitionSet()
	{
		this.R = true;
		this.T = false;
		this.U = 0;
		this.Q = new ArrayList();
	}

	@Override
	public final void D(View view) {
		super.D(view);
		int size = Q.size();
		for (int i = 0; i < size; i++) {
			((lfa)Q.get(i)).D(view);
		}
	}

	@Override
	public final void E() {
		// Example: durations 100 and 250 give J = 250 together; in sequence the second child gets
		// L = 100 and J = 350.
		this.J = 0L;
		xfa listener = new xfa(this, 0);
		for (int i = 0; i < Q.size(); i++) {
			lfa transition = (lfa)Q.get(i);
			transition.a(listener);
			transition.E();
			long j = transition.J;
			boolean together = R;
			long total = J;
			if (together) {
				this.J = Math.max(total, j);
			} else {
				transition.L = total;
				J = total + j;
			}
		}
	}

	@Override
	public final lfa F(kfa kfa) {
		super.F(kfa);
		return this;
	}

	@Override
	public final void H(View view) {
		for (int i = 0; i < Q.size(); i++) {
			((lfa)Q.get(i)).H(view);
		}
		f.remove(view);
	}

	@Override
	public final void I(View view) {
		super.I(view);
		int size = Q.size();
		for (int i = 0; i < size; i++) {
			((lfa)Q.get(i)).I(view);
		}
	}

	@Override
	public final void J() {
		// With no children it calls R and o and returns without starting anything.
		if (Q.isEmpty()) {
			R();
			o();
			return;
		}
		xfa listener = new xfa();
		listener.b = this;
		for (lfa transition : (ArrayList<lfa>) Q) {
			transition.a(listener);
		}
		S = Q.size();
		if (!R) {
			// Sequential ordering: each transition starts the next one when it ends
			for (int j = 1; j < Q.size(); j++) {
				lfa previous = (lfa)Q.get(j - 1);
				lfa next = (lfa)Q.get(j);
				// Each child gets a listener that starts the next child.
				previous.a(new xfa(next, 2));
			}
			lfa first = (lfa)Q.get(0);
			if (first != null) {
				first.J();
			}
			return;
		}
		// Together mode starts every child at once.
		for (lfa transition : (ArrayList<lfa>) Q) {
			transition.J();
		}
	}

	@Override
	public final void K(long currPlayT, long prevPlayT) {
		long totalDuration = J;
		// Acts only without a parent u, or when the previous or current time falls inside 0..J.
		if (u == null || (currPlayT >= 0L || prevPlayT >= 0L) && (currPlayT <= totalDuration || prevPlayT <= totalDuration)) {
			boolean forward = currPlayT < prevPlayT;
			// Entering the 0..J range from either side fires the v69.b event.
			if (currPlayT >= 0L && prevPlayT < 0L || currPlayT <= totalDuration && prevPlayT > totalDuration) {
				D = false;
				C(this, v69.b, forward);
			}
			if (!R) {
				int j = 1;
				while (j < Q.size()) {
					// Finds the child whose window holds prevPlayT. Example: starts 0, 100 and 250
					// with prevPlayT 120 stop at j = 2, so index is 1.
					if (((lfa)Q.get(j)).L > prevPlayT) {
						break;
					}
					j++;
				}
				int index = j - 1;
				// Forward seeks move on to later children until one starts after currPlayT;
				// backward seeks walk back until a child starts at or before currPlayT.
				if (currPlayT >= prevPlayT) {
					for (; index < Q.size(); index++) {
						lfa transition = (lfa)Q.get(index);
						long start = transition.L;
						long playTime = currPlayT - start;
						if (playTime < 0L) {
							break;
						}
						transition.K(playTime, prevPlayT - start);
					}
				} else {
					for (; index >= 0; index--) {
						lfa transition = (lfa)Q.get(index);
						long start = transition.L;
						long playTime = currPlayT - start;
						transition.K(playTime, prevPlayT - start);
						if (playTime >= 0L) {
							break;
						}
					}
				}
			} else {
				for (int i = 0; i < Q.size(); i++) {
					((lfa)Q.get(i)).K(currPlayT, prevPlayT);
				}
			}
			// Leaving the range fires v69.c, and D is set only when leaving past the end.
			if (u != null && (currPlayT > totalDuration && prevPlayT <= totalDuration || currPlayT < 0L && prevPlayT >= 0L)) {
				if (currPlayT > totalDuration) {
					D = true;
				}
				C(this, v69.c, forward);
			}
		}
	}

	@Override
	public final void L(long l) {
		V(l);
	}

	@Override
	public final void M(ComposerUtils composerUtils) {
		H = composerUtils;
		U = (U | 8);
		int size = Q.size();
		for (int i = 0; i < size; i++) {
			((lfa)Q.get(i)).M(composerUtils);
		}
	}

	@Override
	public final void N(TimeInterpolator timeInterpolator) {
		W(timeInterpolator);
	}

	@Override
	public final void O(km9 km9) {
		super.O(km9);
		U = (U | 0x4);
		if (Q != null) {
			for (int i = 0; i < Q.size(); i++) {
				((lfa)Q.get(i)).O(km9);
			}
		}
	}

	@Override
	public final void P() {
		U = (U | 2);
		int size = Q.size();
		for (int i = 0; i < size; i++) {
			((lfa)Q.get(i)).P();
		}
	}

	@Override
	public final void Q(long l) {
		// Stores the start delay on the set only; n adds it to children later.
		b = l;
	}

	@Override
	public final String S(String string) {
		String str = super.S(string);
		for (int i = 0; i < Q.size(); i++) {
			// Each child's description goes on its own line, indented two more spaces.
			str = ComposerHelper.startBuilder(str, "\n").append(((lfa)Q.get(i)).S(string.concat("  "))).toString();
		}
		return str;
	}

	/**
	 * Makes this set the child's parent, then replays the set's delay if not negative and each
	 * flagged setting, so settings made before the add still reach the child.
	 */
	public final void T(lfa transition) {
		Q.add(transition);
		transition.u = this;
		long delay = c;
		if (delay >= 0L) {
			transition.L(delay);
		}
		if ((U & 1) != 0) {
			transition.N(d);
		}
		if ((U & 2) != 0) {
			transition.P();
		}
		if ((U & 4) != 0) {
			transition.O(I);
		}
		if ((U & 8) != 0) {
			transition.M(H);
		}
	}

	public final lfa U(int n) {
		// Out-of-range indexes return null instead of throwing.
		if (n >= 0 && n < Q.size()) {
			return (lfa)Q.get(n);
		}
		return null;
	}

	public final void V(long delay) {
		c = delay;
		// A negative delay is stored but not pushed to children.
		if (delay >= 0L) {
			ArrayList list = Q;
			if (list != null) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					((lfa)Q.get(i)).L(delay);
				}
			}
		}
	}

	public final void W(TimeInterpolator timeInterpolator) {
		U = (U | 1);
		ArrayList list = Q;
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				((lfa)Q.get(i)).N(timeInterpolator);
			}
		}
		this.d = timeInterpolator;
	}

	/**
	 * 0 selects together, 1 selects sequential, and any other value throws
	 * AndroidRuntimeException.
	 */
	public final void Y(int n) {
		if (n != 0) {
			if (n != 1) {
				throw new AndroidRuntimeException(IntifyKt.concatIntWithString(n, "Invalid parameter for TransitionSet ordering: "));
			}
			R = false;
			return;
		}
		R = true;
	}

	@Override
	public final void c(View view) {
		for (int i = 0; i < Q.size(); i++) {
			((lfa)Q.get(i)).c(view);
		}
		f.add(view);
	}

	@Override
	public final void cancel() {
		super.cancel();
		int size = Q.size();
		for (int i = 0; i < size; i++) {
			((lfa)Q.get(i)).cancel();
		}
	}

	@Override
	public final void f(bga bga) {
		final View view = bga.b;
		// Only children that also target the view record into bga, and each one adds itself to
		// bga.c.
		if (z(view)) {
			for (lfa transition : (ArrayList<lfa>) Q) {
				if (transition.z(view)) {
					transition.f(bga);
					bga.c.add(transition);
				}
			}
		}
	}

	@Override
	public final void h(bga bga) {
		int size = Q.size();
		for (int i = 0; i < size; i++) {
			((lfa)Q.get(i)).h(bga);
		}
	}

	@Override
	public final void i(bga bga) {
		final View view = bga.b;
		if (z(view)) {
			for (lfa transition : (ArrayList<lfa>) Q) {
				if (transition.z(view)) {
					transition.i(bga);
					bga.c.add(transition);
				}
			}
		}
	}

	@Override
	public final lfa clone() {
		TransitionSet transitionSet = (TransitionSet)super.clone();
		// The clone gets its own list of cloned children whose parent is the clone, so it does not
		// share children with this set.
		transitionSet.Q = new ArrayList();
		int size = Q.size();
		for (int i = 0; i < size; i++) {
			lfa transition = ((lfa)Q.get(i)).clone();
			transitionSet.Q.add(transition);
			transition.u = transitionSet;
		}
		return transitionSet;
	}

	@Override
	public final void n(ViewGroup viewGroup, l76 l76, l76 l762, ArrayList arrayList, ArrayList arrayList2) {
		long b = this.b;
		int size = Q.size();
		for (int i = 0; i < size; i++) {
			lfa transition = (lfa)Q.get(i);
			// The set's start delay is added to every child when together, but only to the first
			// in sequence. Example: b 50 with child b 20 gives 70, and with child b 0 gives 50.
			if (b > 0L && (R || i == 0)) {
				long transB = transition.b;
				if (transB > 0L) {
					transition.Q(transB + b);
				} else {
					transition.Q(b);
				}
			}
			transition.n(viewGroup, l76, l762, arrayList, arrayList2);
		}
	}

	@Override
	public final void p() {
		for (int i = 0; i < Q.size(); i++) {
			((lfa)Q.get(i)).p();
		}
		super.p();
	}

	@Override
	public final void q(ViewGroup viewGroup) {
		super.q(viewGroup);
		int size = Q.size();
		for (int i = 0; i < size; i++) {
			((lfa)Q.get(i)).q(viewGroup);
		}
	}

	@Override
	public final boolean w() {
		// True if any child returns true.
		for (int i = 0; i < Q.size(); i++) {
			if (((lfa)Q.get(i)).w()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean x() {
		// True only if every child returns true, including when there are none.
		int size = Q.size();
		for (int i = 0; i < size; i++) {
			if (!((lfa)Q.get(i)).x()) {
				return false;
			}
		}
		return true;
	}
}
