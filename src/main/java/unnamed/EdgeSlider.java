/*
 * A timed item that becomes active only while the time since getTime() is inside the timing
 * window. While active, interpolate returns a four-value segment. It starts at (start, offset) and
 * ends at (start+positionX, offset+positionY), where start centers positionX within the item's
 * child count.
 */
package unnamed;

public class EdgeSlider extends TimedItem{
    /**
     * -1 marks "not placed"; it is reset to this when the item deactivates.
     */
    protected float offset=-1F;
    private float startPosition=0.0F;
    private float[] points=null;
    private float cachedSize;
    private float cachedOffset;
    private int cachedChildCount;

    public EdgeSlider(ScaledValue timing){
        this.timing=timing;
    }

    @Override
    public void layout(OverlayItem items,float positionX,float positionY){
        if(window!=null){
            long total=window.lastValue-getTime();
            // Only the first activation records start and offset; later calls while shown keep
            // them. Outside the range, offset resets and startPosition becomes the child count.
            if(total>0&&total<timing.scaledValue){
                if(!isShown()){
                    startPosition=computeStartOffset(items);
                    // Here positionY is the method parameter, which shadows the inherited field.
                    this.offset=positionY;
                    setActive(true);
                }
            }else{
                setActive(false);
                offset=-1.0f;
                startPosition=items.getChildCount();
            }
        }
    }

    @Override
    public float[] interpolate(OverlayItem items,long time){
        if(!isLaidOut()){
            return null;
        }
        float start=computeStartOffset(items);
        // The same array is reused and returned on every call, so callers see it overwritten.
        if(points==null){
            points=new float[4];
        }
        points[0]=start;
        points[1]=offset;
        points[2]=start+positionX;
        points[3]=offset+positionY;
        return points;
    }

    protected float computeStartOffset(OverlayItem overlayItem){
        // The centered offset is recomputed only when the child count or positionX changes. For
        // example, 100 children and positionX 40 give (100-40)/2 = 30.
        if(cachedChildCount!=overlayItem.getChildCount()||cachedSize!=positionX){
            cachedOffset=(overlayItem.getChildCount()-positionX)/2F;
            cachedChildCount=overlayItem.getChildCount();
            cachedSize=positionX;
        }
        return cachedOffset;
    }

    @Override
    public float getValue(){
        return offset+positionY;
    }

    @Override
    public float getFrom(){
        return startPosition;
    }

    @Override
    public float getTo(){
        return startPosition+positionX;
    }

    @Override
    public float getTarget(){
        return offset;
    }

    @Override
    public int getType(){
        return 5;
    }
}
