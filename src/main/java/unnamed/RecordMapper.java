/*
 * Declares the operations a caller needs over a type representation made of heads, general type
 * nodes, rigid, flexible, captured and special nodes, arguments and parameters. Its methods test a
 * node or head, convert between node kinds, or return bounds, variance and argument data. New
 * nodes are built through createFlexible, intersect and makeNullable, and typeFactory returns a
 * TypeFactory. Each result depends entirely on the implementing class.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public interface RecordMapper {
    Collection supertypesOf(TypeHead head);

    boolean isClassHead(TypeHead head);

    boolean isNullableMarked(TypeNode type);

    /**
     * Flexible nodes expose two bound pairs, upperBound and lowerBound plus the ForSubtyping
     * variants. The OfType forms accept any TypeNode instead.
     */
    SimpleNode lowerBound(FlexibleNode type);

    TypeHeadView headViewOf(RigidNode type);

    CaptureStatus captureStatusOf(CapturedNode type);

    boolean isErrorType(TypeNode type);

    SimpleNode originalOf(NotNullNode type);

    boolean isStubType(RigidNode type);

    VarianceKind varianceOfArgument(ArgumentNode argument);

    boolean isPrimitiveType(RigidNode type);

    CapturedNode asCaptured(SimpleNode type);

    StatusKind statusOf(RigidNode type);

    Collection possibleTypesOf(RigidNode type);

    UnwrappedNode unwrap(TypeNode type);

    UnwrappedNode typeOfArgument(ArgumentNode argument);

    void verifyRigid(RigidNode type);

    int parameterCountOf(TypeHead head);

    boolean dependsOn(ParameterNode parameter, TypeHead head);

    SimpleNode upperBoundOfType(TypeNode type);

    SimpleNode withoutCaptureOf(RigidNode type);

    SimpleNode originalRigidOf(RigidNode type);

    /**
     * The list is a raw ArrayList, so element types are not checked when callers fill it.
     */
    UnwrappedNode intersect(ArrayList types);

    SpecialNode asSpecial(TypeNode type);

    SimpleNode upperBound(FlexibleNode type);

    boolean isSameRigid(RigidNode first, RigidNode second);

    /**
     * Arguments can be reached by position in an ArgumentList, a TypeNode or a RigidNode. sizeOf
     * and argumentCountOf give the counts for the first two.
     */
    ParameterNode parameterAt(TypeHead head, int index);

    boolean isSameHead(TypeHead first, TypeHead second);

    TypeFactory typeFactory();

    boolean isSingleClassifier(RigidNode type);

    boolean isNullableType(TypeNode type);

    int argumentCountOf(TypeNode type);

    void markRigid(RigidNode type);

    boolean isProjectionNotNull(CapturedNode type);

    boolean isStarArgument(ArgumentNode argument);

    int sizeOf(ArgumentList arguments);

    FlexibleNode asFlexible(TypeNode type);

    TypeHeadView headViewOfType(TypeNode type);

    void inspectType(TypeNode type);

    boolean isInterfaceHead(TypeHead head);

    boolean isLocalHead(TypeHead head);

    SimpleNode definitelyNotNullOf(RigidNode type);

    CaptureResult captureResultOf(CapturedNode type);

    SimpleNode lowerBoundOfType(TypeNode type);

    VarianceKind varianceOfParameter(ParameterNode parameter);

    /**
     * asCaptured starts from a SimpleNode and asCapturedRigid from a RigidNode; both return
     * CapturedNode.
     */
    CapturedNode asCapturedRigid(RigidNode type);

    ArgumentNode argumentOfProjection(ProjectionNode projection);

    boolean isIntersectionHead(TypeHead head);

    boolean isDenotableHead(TypeHead head);

    boolean isOldCaptured(CapturedNode type);

    boolean isNothingHead(TypeHead head);

    ArgumentNode argumentAt(ArgumentList arguments, int index);

    boolean isMarkedNullableRigid(RigidNode type);

    boolean isAnyHead(TypeHead head);

    boolean isIntegerLiteral(RigidNode type);

    ArgumentNode argumentOfType(TypeNode type, int index);

    boolean isUnwrappedError(UnwrappedNode type);

    boolean isDynamicType(TypeNode type);

    ArgumentNode argumentOfRigid(RigidNode type, int index);

    boolean hasFlexibleNullability(TypeNode type);

    SimpleNode lowerBoundForSubtyping(FlexibleNode type);

    void bindHead(RigidNode type, TypeHead head);

    SimpleNode upperBoundForSubtyping(FlexibleNode type);

    ArgumentList argumentsOf(RigidNode type);

    SimpleNode asSimple(TypeNode type);

    UnwrappedNode createFlexible(BoundNode lower, BoundNode upper);

    UnwrappedNode lowerTypeOfCaptured(CapturedNode type);

    TypeNode makeNullable(TypeNode type);
}
