/*
 * An abstract base for a callable descriptor: apart from two methods, every member is left for
 * subclasses to supply. getOriginalCallable and withoutCache both return the result of copy(), so
 * a subclass defines copying once and both answers come from it.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public abstract class DescriptorBase implements NavigationTarget, CallableMember {
   @Override
   public CallableBase getOriginalCallable() {
      // Returns whatever copy() returns, so the original callable is a copy of this descriptor,
      // not this object itself.
      return this.copy();
   }

   @Override
   public NamedCallable withoutCache() {
      // Uses the same copy() as getOriginalCallable, so both calls produce the same kind of
      // object.
      return this.copy();
   }

   @Override
   public abstract ViewContext getViewContext();

   public abstract List getOwnParameters();

   public abstract DescriptorKind getDescriptorKind();

   public abstract ParameterDescriptor substitute(Substitution substitution);

   @Override
   public abstract List getValueParameters();

   public abstract ParameterDescriptor substituteWithType(Substitution substitution, TypeRef type);

   /**
    * The only way the two concrete methods above produce their results.
    */
   public abstract DescriptorBase copy();

   @Override
   public abstract VisibilityLevel getVisibility();

   public abstract ParameterDescriptor getDispatchReceiver();

   public abstract ModalityKind getModality();

   public abstract boolean isInline();

   public abstract ParameterDescriptor getExtensionReceiver();

   public abstract ParameterDescriptor getContainingReceiver();

   public abstract ParameterDescriptor createReceiver(TypeRef type);

   @Override
   public abstract SourceType getSourceType();

   public abstract AccessorDescriptor getAccessor();

   public abstract ReturnTypeInfo getReturnTypeInfo();

   public abstract boolean isExternal();

   public abstract boolean isOperator();

   public abstract boolean isInfix();

   public abstract boolean isSuspend();

   public abstract Collection getOverriddenMembers();
}
