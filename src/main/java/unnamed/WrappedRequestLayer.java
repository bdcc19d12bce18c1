/*
 * Adds no behavior; it passes its LayerNode to the DepthNode constructor.
 */
package unnamed;

public final class WrappedRequestLayer extends DepthNode
{
	public WrappedRequestLayer(LayerNode layerNode)
	{
		super(layerNode);
	}
}
