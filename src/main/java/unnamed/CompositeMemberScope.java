/*
 * Merges several MemberScope instances into one, asking the scopes in array order for each query.
 * The collection queries a, c and f share one pattern: no scopes give EmptyList.a, a single
 * scope's result is returned as is, and several results are folded through NotificationHelper.v.
 * The name sets from b and g are ordered unions, e picks one preferred descriptor, and this class
 * never writes to the scopes array after construction.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class CompositeMemberScope implements MemberScope {
    public final String debugName;
    public final MemberScope[] scopes;

    public CompositeMemberScope(String str, MemberScope[] memberScopeArr) {
        this.debugName = str;
        this.scopes = memberScopeArr;
    }

    @Override // unnamed.MemberScope
    public final Collection a(Name name, LookupLocation lookupLocation) {
        // getClass() acts as a null check, so a null name throws NullPointerException before any
        // scope is asked.
        name.getClass();
        MemberScope[] memberScopeArr = this.scopes;
        int length = memberScopeArr.length;
        if (length == 0) {
            return EmptyList.a;
        }
        if (length != 1) {
            int length2 = memberScopeArr.length;
            // The fold starts from null; with three scopes the result is v(v(v(null, r0), r1),
            // r2), and a null outcome becomes EmptyCollection.a, so this branch never returns
            // null.
            Collection collection = null;
            for (int i2 = 0; i2 < length2; i2++) {
                MemberScope memberScope = memberScopeArr[i2];
                collection = NotificationHelper.v(collection, memberScope.a(name, lookupLocation));
            }
            return collection == null ? EmptyCollection.a : collection;
        }
        return memberScopeArr[0].a(name, lookupLocation);
    }

    @Override // unnamed.MemberScope
    public final Set b() {
        // As a LinkedHashSet it keeps first-seen order and holds each element once; with no scopes
        // it is returned empty.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (MemberScope memberScope : this.scopes) {
            CollectionUtils.m0(linkedHashSet, memberScope.b());
        }
        return linkedHashSet;
    }

    @Override // unnamed.MemberScope
    public final Collection c(DescriptorKindFilter descriptorKindFilter, Function1 function1) {
        // Same empty, single and folded handling as a, with function1 passed unchanged to every
        // scope.
        descriptorKindFilter.getClass();
        MemberScope[] memberScopeArr = this.scopes;
        int length = memberScopeArr.length;
        if (length == 0) {
            return EmptyList.a;
        }
        if (length != 1) {
            int length2 = memberScopeArr.length;
            Collection collection = null;
            for (int i2 = 0; i2 < length2; i2++) {
                MemberScope memberScope = memberScopeArr[i2];
                collection = NotificationHelper.v(collection, memberScope.c(descriptorKindFilter, function1));
            }
            return collection == null ? EmptyCollection.a : collection;
        }
        return memberScopeArr[0].c(descriptorKindFilter, function1);
    }

    @Override // unnamed.MemberScope
    public final Set d() {
        MemberScope[] memberScopeArr = this.scopes;
        memberScopeArr.getClass();
        // SetUtils.C receives EmptyList.a when there are no scopes, otherwise an ArrayIterable
        // over the scope objects starting at index 0.
        return SetUtils.C(memberScopeArr.length == 0 ? EmptyList.a : new ArrayIterable(memberScopeArr, 0));
    }

    @Override // unnamed.MemberScope
    public final DeclarationDescriptor e(Name name, LookupLocation lookupLocation) {
        name.getClass();
        lookupLocation.getClass();
        MemberScope[] memberScopeArr = this.scopes;
        // The first non-null descriptor wins unless it is a ClassDescriptor whose u() is true;
        // such a descriptor is kept only as a fallback, the earliest one. Example: scope 0 gives a
        // class with u() true and scope 1 gives another descriptor, so scope 1's is returned; if
        // scope 1 gives null, scope 0's is returned, and if every scope gives null the result is
        // null.
        DeclarationDescriptor fallback = null;
        for (MemberScope memberScope : memberScopeArr) {
            DeclarationDescriptor descriptor = memberScope.e(name, lookupLocation);
            if (descriptor != null) {
                if (!(descriptor instanceof ClassDescriptor) || !((ClassDescriptor) descriptor).u()) {
                    return descriptor;
                }
                if (fallback == null) {
                    fallback = descriptor;
                }
            }
        }
        return fallback;
    }

    @Override // unnamed.MemberScope
    public final Collection f(Name name, LookupLocation lookupLocation) {
        name.getClass();
        MemberScope[] memberScopeArr = this.scopes;
        int length = memberScopeArr.length;
        if (length == 0) {
            return EmptyList.a;
        }
        if (length != 1) {
            int length2 = memberScopeArr.length;
            Collection collection = null;
            for (int i2 = 0; i2 < length2; i2++) {
                MemberScope memberScope = memberScopeArr[i2];
                collection = NotificationHelper.v(collection, memberScope.f(name, lookupLocation));
            }
            return collection == null ? EmptyCollection.a : collection;
        }
        return memberScopeArr[0].f(name, lookupLocation);
    }

    @Override // unnamed.MemberScope
    public final Set g() {
        // Same ordered, duplicate-free union as b, built from each scope's g().
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (MemberScope memberScope : this.scopes) {
            CollectionUtils.m0(linkedHashSet, memberScope.g());
        }
        return linkedHashSet;
    }

    @Override
    public final String toString() {
        return this.debugName;
    }
}
