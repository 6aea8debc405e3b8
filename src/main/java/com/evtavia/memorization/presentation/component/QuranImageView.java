/*
 * Paints translucent highlight rectangles over a page image, mapping line boxes from 1024 by 1656
 * image units to view pixels with a new ImageTransform on each draw. Callers feed state through
 * setters: start and end segments, the current and override segments, and the active segment array
 * with its page layout. onDraw draws whole boxes for an override or an unhighlighted current
 * segment, lets the image paint, then lays banded active highlights on top, colored per ayah by
 * updateHighlightColor. startSegment must be set before active highlights are drawn, and
 * endSegment before a page with a sura change is drawn.
 */
package com.evtavia.memorization.presentation.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.cache.CacheConfig;
import app.memorize.model.PageItem;
import app.memorize.model.PageList;

import org.pfl.memorizeQuran.R;

public class QuranImageView extends ImageView 
{
	/**
	 * Fills the separate line boxes of drawSegmentBoxes, in the same translucent yellow that
	 * updateHighlightColor gives the current segment.
	 */
	private Paint activePaint = new Paint();
	/**
	 * Shared fill for banded highlights. Its color is rewritten for every ayah by
	 * updateHighlightColor and briefly swapped in drawLineRect, so the color at the moment of
	 * drawRect decides each band.
	 */
	private Paint selectionPaint;
	private Paint blankPaint;
	
	/**
	 * Any ayah after this one, whether later in its sura or in a later sura, is always painted in
	 * the highlight color.
	 */
	private PageItem startSegment;
	/**
	 * The selected ayah. In the active pass it and the ayahs before it turn transparent, and when
	 * highlighting is off onDraw draws its whole boxes.
	 */
	private PageItem currentSegment;
	/**
	 * Drawn as whole boxes in place of the other pre-image drawing, for one frame, while
	 * overrideEnabled is set.
	 */
	private PageItem overrideSegment;
	private PageItem[] segments;
	/**
	 * Compared with the first ayah of each new sura in drawActiveHighlights to choose the gap
	 * color.
	 */
	private PageItem endSegment;
	/**
	 * Page layout whose ayahs are walked in order by drawActiveHighlights; clearSegments nulls it.
	 */
	private PageList lineLayout;
	
	private boolean highlightEnabled = false;
	/**
	 * Cleared at the end of every onDraw, so an override lasts only until the next redraw.
	 */
	private boolean overrideEnabled = false;

	public QuranImageView(Context context)
	{
		this(context, null, 0);
	}

	public QuranImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QuranImageView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);

		activePaint.setDither(true);
		activePaint.setColor(Color.parseColor("#AAFFFFCC"));
		activePaint.setStyle(Style.FILL);
		activePaint.setStrokeJoin(Join.ROUND);
		activePaint.setStrokeCap(Cap.ROUND);
		activePaint.setStrokeWidth(2);
		
		
		selectionPaint = new Paint();
		selectionPaint.setDither(true);
		selectionPaint.setColor(Color.parseColor("#8887CEFA"));  //skyblue
		selectionPaint.setStyle(Style.FILL);
		selectionPaint.setStrokeJoin(Join.ROUND);
		selectionPaint.setStrokeCap(Cap.ROUND);
		selectionPaint.setStrokeWidth(2);
		
		blankPaint = new Paint();
		blankPaint.setDither(true);
		blankPaint.setColor(Color.TRANSPARENT);
		blankPaint.setStyle(Style.FILL);
		blankPaint.setStrokeJoin(Join.ROUND);
		blankPaint.setStrokeCap(Cap.ROUND);
		blankPaint.setStrokeWidth(2);
		
	}

	
	private int findStartX(PageList pageList)
	{
		if(pageList == null)
			return 50;
		
		for(int i = 0; i < pageList.getAyahs().size(); i++)
		{
			PageItem p = pageList.getAyahs().get(i);
			for(int j = 0; j < p.getLines().size(); j++)
			{
				if(j + 1 < p.getLines().size()
						&& p.getLines().get(j).getLine() != p.getLines().get(j + 1).getLine())
					return p.getLines().get(j).getLeft();
			}
			if(i + 1 < pageList.getAyahs().size())
			{
				if(p.getLines().get(p.getLines().size() - 1).getLine() != 
					pageList.getAyahs().get(i + 1).getLines().get(0).getLine()){
					return p.getLines().get(p.getLines().size() - 1).getLeft();
				}
			}
		}
		
		return 50;
	}

	private void drawLineRect(Canvas canvas,
            float startY, float endY,
            ImageTransform transform, PageList pageData,
            int color)
	{
		// The right edge is the first line's right plus 10 and the left edge is findStartX
		// minus 25, both in image units. startY and endY arrive already scaled, so only the offset
		// is added to them.
		int startX = pageData.getAyahs().get(0).getLines().get(0).getRight() + 10;
		int endX = findStartX(pageData) - 25;
		
		// endX, the left margin, becomes the rect's left and startX, the right margin, its right,
		// so the band spans the text width.
		RectF rect = new RectF(endX * transform.scaleX, 	// left
				startY, 										// top
				startX * transform.scaleX, 						// right
				endY                                            // bottom
				);
		
		// Translate
		rect.offset(transform.offsetX, transform.offsetY);
		
		// The segment's own color is put back afterwards, for its line rects that follow.
		int segmentColor = selectionPaint.getColor();
		// A color of 0 equals Color.TRANSPARENT, so callers that pass 0 draw nothing visible.
		selectionPaint.setColor(color);
		
		// Draw this lines rect
		canvas.drawRect(rect, selectionPaint);
		selectionPaint.setColor(segmentColor);
	}

	/**
	 * Fills each line box of one segment on its own with activePaint, without joining boxes into
	 * bands. The shift for pages 1 and 2 depends on the segment's own page, not on the layout's
	 * current page.
	 */
	private void drawSegmentBoxes(Canvas canvas, PageItem segment)
	{
		Drawable drawable = getDrawable();
		if (drawable != null) 
		{
			ImageTransform transform = new ImageTransform(this, drawable);
			RectF rect = null;
			
			// Segments on page 1 or 2 are shifted down 420 image units before scaling. With no
			// drawable nothing is drawn.
			for(int i = 0; i < segment.getLines().size(); i++)
			{
				if(segment.getPage() == 1 || segment.getPage() == 2)
				{
					rect = new RectF(segment.getLines().get(i).getLeft() * transform.scaleX,
							(segment.getLines().get(i).getTop() + 420) * transform.scaleY,				// top
							segment.getLines().get(i).getRight() * transform.scaleX,
							(segment.getLines().get(i).getBottom() + 420) * transform.scaleY				// bottom
							);
				}
				else
				{
					rect = new RectF(segment.getLines().get(i).getLeft() * transform.scaleX,
							segment.getLines().get(i).getTop() * transform.scaleY,
							segment.getLines().get(i).getRight() * transform.scaleX,
							segment.getLines().get(i).getBottom() * transform.scaleY
							);
				}
				
				rect.offset(transform.offsetX, transform.offsetY);
				// Draw this lines rect
				canvas.drawRect(rect, activePaint);
			}
		}
		
		System.gc();
	}
	

	// Draw highlight boxes by segment
	private void drawActiveHighlights(
			Canvas canvas,
			PageItem[] activeSegments, 
			PageList pageData,
			boolean firstPass)
	{
		// Returns early on null or empty page data, a null first active segment or no drawable. A
		// null segment in the page data also ends drawing of the rest.
		if(pageData == null || pageData.getAyahs().size() == 0)
			return;
		
		// Check if valid
		if ( activeSegments[0] == null)
			return;
		
		Drawable drawable = getDrawable();
		if (drawable == null) 
			return;
		
		ImageTransform transform = new ImageTransform(this, drawable);
		
		// Iterates segments on the page data, drawing highlights
		float startY = 0;
		// startY and endY chain from box to box: each band's top is the previous band's bottom, so
		// consecutive lines join into one unbroken highlight.
		float endY = 0;
		float prevY = 0;
		// Computed once per draw and used below to pull far-left boxes back to a common margin on
		// pages after 2.
		int offsetLeft = findStartX(pageData);
		
		for (int i = 0; i < pageData.getAyahs().size(); i++) 
		{
			PageItem segment = pageData.getAyahs().get(i);
			if(segment == null)
				return;
			
			// Determine highlight color (reset)
			updateHighlightColor(activeSegments, segment, firstPass);
			
			// Line rects of segments up to the selected one stay transparent
			boolean selectHack = false;
			// selectHack here decides only the color of a sura gap: the gap before an ayah whose
			// sura is at or before the current segment's sura stays transparent.
			if (this.currentSegment != null && this.currentSegment.getSura() >= segment.getSura())
			{
				selectHack = true;
			}
			for(int j = 0; j < segment.getLines().size(); j++)
			{	
				int startX = 0;
				int endX = 0;
				startX = segment.getLines().get(j).getLeft();
				endX = segment.getLines().get(j).getRight();
				// The page's first box takes both edges from its own top and bottom, shifted down
				// 420 image units on pages 1 and 2.
				if(i == 0 && j == 0)
				{
					if(pageData.getCurrentPage() == 1 || pageData.getCurrentPage() == 2)
					{
						startY = (segment.getLines().get(j).getTop() + 420) * transform.scaleY;
						endY = (segment.getLines().get(j).getBottom() + 420) * transform.scaleY;
					}
					else
					{
						startY = segment.getLines().get(j).getTop() * transform.scaleY;
						endY = segment.getLines().get(j).getBottom() * transform.scaleY;
					}
				}
				else if(j == 0 && i != 0 && pageData.getAyahs().get(i - 1).getLines().get(pageData.getAyahs().get(i - 1).getLines().size() - 1).getLine()
						== pageData.getAyahs().get(i).getLines().get(0).getLine())
				{
					// Continues on the previous segment's last line
					endX = pageData.getAyahs().get(i - 1).getLines().get(pageData.getAyahs().get(i - 1).getLines().size() - 1).getLeft();
					// This reuses the previous band's vertical span and ends at the previous
					// segment's last left edge. Example: a previous rect from 100 to 140 leaves
					// prevY 100 and startY 140, so here endY becomes 140 and startY 100, covering
					// the same band.
					endY = startY;
					startY = prevY;
				}
				else if(j == 0 && i != 0 && pageData.getAyahs().get(i - 1).getLines().get(pageData.getAyahs().get(i - 1).getLines().size() - 1).getLine()
						!= pageData.getAyahs().get(i).getLines().get(0).getLine())
				{
					// On a sura change, a gap rect from startY down to this item's top is drawn.
					// It is skipped when this segment and endSegment share a sura and both are
					// ayah 1. endSegment must be set beforehand or this throws.
					if(pageData.getAyahs().get(i).getSura() != pageData.getAyahs().get(i - 1).getSura())
					{
						if(endSegment.getSura() != segment.getSura() || segment.getAyah() != 1 || endSegment.getAyah() != 1)
						{
							int color = 0;
							float lineEndY = 0;
							// A new sura later than endSegment's sura gets the highlight color
							// unless selectHack is set; every other gap is drawn with 0, which is
							// transparent.
							if(segment.getSura() > endSegment.getSura())
							{
								if(selectHack)
								{
									lineEndY = segment.getLines().get(j).getTop() * transform.scaleY;
									color = 0;
								}
								else
								{
									lineEndY = segment.getLines().get(j).getTop() * transform.scaleY;
									color = getResources().getColor(R.color.memorize_highlight_color);
								}
							}
							else
							{
								lineEndY = segment.getLines().get(j).getTop() * transform.scaleY;
								color = 0;
							}
							drawLineRect(canvas , startY, lineEndY, transform, pageData, color);
						}
						if(pageData.getCurrentPage() == 1||pageData.getCurrentPage() == 2)
							startY = (segment.getLines().get(j).getTop() + 420) * transform.scaleY;
						else
							startY = segment.getLines().get(j).getTop() * transform.scaleY;
					}
					// Every first box on a new line ends its band at its own bottom. Without a
					// sura change, startY is still the previous bottom, so the band also fills the
					// space between lines.
					if(pageData.getCurrentPage() == 1||pageData.getCurrentPage() == 2)
						endY = (segment.getLines().get(j).getBottom() + 420) * transform.scaleY;
					else
						endY = segment.getLines().get(j).getBottom() * transform.scaleY;
					
				}
				else
				{
					// Later boxes of the same ayah extend the band from the previous bottom down
					// to this box's bottom.
					if(pageData.getCurrentPage() == 1||pageData.getCurrentPage() == 2)
						endY = (segment.getLines().get(j).getBottom() + 420) * transform.scaleY;
					else
						endY = segment.getLines().get(j).getBottom() * transform.scaleY;
				}
				// On pages after 2, a box reaching past x 940 is clamped to the first box's right
				// plus 10. A box starting left of x 100 is moved to findStartX minus 20. Example:
				// a first box with right 930 gives a new right edge of 940.
				if(pageData.getAyahs().get(0).getPage() > 2)
				{
					if(endX > 940)
						endX = pageData.getAyahs().get(0).getLines().get(0).getRight() + 10;
				}
				if(pageData.getAyahs().get(0).getPage() > 2)
				{
					if(startX < 100)
						startX = offsetLeft - 20;
				}
				// Boxes whose line value is 15 get 5 extra pixels at the bottom; the addition
				// comes after scaling, so it is not in image units.
				if(segment.getLines().get(j).getLine() == 15)
					endY += 5;
				RectF rect = new RectF(
						startX * transform.scaleX, 	// left
						startY, 										// top
						endX * transform.scaleX, 						// right
						endY                                            // bottom
						);
				
				// Translate
				rect.offset(transform.offsetX, transform.offsetY);
				
				// Draw this lines rect
				canvas.drawRect(rect, selectionPaint);
				
				// Next line starts below this one
				prevY = startY;
				// prevY keeps this band's top so that a following ayah starting on the same visual
				// line can reuse it.
				startY = endY;
			}
		}
		System.gc();
	}

	// Highlight color logic
	private void updateHighlightColor(
            PageItem[] activeSegments,
            PageItem commonSegment,
            boolean firstPass)
	{
		// Start with transparent
		selectionPaint.setColor(Color.TRANSPARENT);

		// Set active
		if(commonSegment.getSura() == startSegment.getSura() && commonSegment.getAyah() > startSegment.getAyah())
			selectionPaint.setColor(getResources().getColor(R.color.memorize_highlight_color));
		else if(commonSegment.getSura() > startSegment.getSura())
			selectionPaint.setColor(getResources().getColor(R.color.memorize_highlight_color));
		else
		{
			// Reached only for ayahs at or before startSegment. Such an ayah is highlighted only
			// if it appears in activeSegments. The current segment and any ayah before it then
			// turn transparent, except that with highlighting on the current segment is yellow on
			// the pass drawn before the image.
			boolean found = false;
			// The scan stops at the first null entry; a null first entry would throw, and
			// drawActiveHighlights rules that out beforehand.
			for (int i = 0; i < activeSegments.length; i++) 
			{
				if (commonSegment.getAyah() == activeSegments[i].getAyah() 
						&& commonSegment.getSura() == activeSegments[i].getSura()) 
				{
					selectionPaint.setColor(getResources().getColor(R.color.memorize_highlight_color));
					found = true;
					break;
				}
				
				// Break at last item
				if ( (i < activeSegments.length - 1) )
				{
					// Check if next null
					if (activeSegments[i+1] == null) 
						break;
				}
			}
			
			// Only an active segment is compared with the current one
			if(!found)
				return;
			
			// Hack for determining what to show (current)
			boolean selectHack = false;
			// Example: current segment sura 2 ayah 5 with highlighting on. Sura 2 ayah 3 and any
			// sura-1 ayah are hidden, sura 2 ayah 7 keeps the highlight, and ayah 5 is yellow
			// before the image and transparent after it.
			if(this.highlightEnabled && this.currentSegment != null)
			{
				if ( (currentSegment.getAyah() == commonSegment.getAyah()
						&& currentSegment.getSura() == commonSegment.getSura()) )
				{
					if (!firstPass)
					{
						selectionPaint.setColor(Color.parseColor("#AAFFFFCC")); // translucent yellow
						return;
					}
					
					selectHack = true;
				}
				else if(((commonSegment.getAyah() < currentSegment.getAyah() &&  commonSegment.getSura() == currentSegment.getSura())) 
						|| (commonSegment.getSura() < currentSegment.getSura()))
				{
					// Hide selected segments
					selectHack = true;
				}
			}
			else if(this.currentSegment != null)
			{
				// Without highlighting, the current segment and every ayah before it are hidden on
				// both passes.
				if ( (currentSegment.getAyah() == commonSegment.getAyah()
						&& currentSegment.getSura() == commonSegment.getSura()) 
					|| (commonSegment.getAyah() < currentSegment.getAyah() &&  commonSegment.getSura() == currentSegment.getSura()) 
					|| (commonSegment.getSura() < currentSegment.getSura()))
				{
					// Hide selected segment
					selectHack = true;
				}	
			}
			
			if(selectHack)
				selectionPaint.setColor(Color.TRANSPARENT);
		}
		
	}
	
	// Clear active segments
	public void clearSegments()
	{
		// Start, end and override segments are kept, and nothing is redrawn, so the old highlights
		// remain until the next invalidate.
		segments = null;
		lineLayout = null;
		currentSegment = null;
	}
	
	/**
	 * Fills one fixed rectangle from image point 30,20 to 990,1640 in the highlight color. onDraw
	 * does not call it, so the caller supplies the canvas.
	 */
	public void drawPageHighlight(Canvas canvas)
	{
		selectionPaint.setColor(getResources().getColor(R.color.memorize_highlight_color));
		
		Drawable drawable = getDrawable();
		if (drawable == null) 
			return;
		
		ImageTransform transform = new ImageTransform(this, drawable);
		
		RectF rect = new RectF(
				30 * transform.scaleX, 	// left
				20 * transform.scaleY, 										// top
				990 * transform.scaleX, 						// right
				1640 * transform.scaleY                                            // bottom
				);
		
		// Translate
		rect.offset(transform.offsetX, transform.offsetY );
		
		// Draw this lines rect
		canvas.drawRect(rect, selectionPaint);

	}
	
	
	/**
	 * Draws the given segments as stacked bands in the highlight color, reading the array up to
	 * its first null. It applies neither the page 1 and 2 shift nor the margin clamping of
	 * drawActiveHighlights.
	 */
	public void drawLineHighlights(
			Canvas canvas,
			PageItem[] activeSegments, 
			PageList pageData)
	{
		if(pageData == null || pageData.getAyahs().size() == 0)
			return;
		
		Drawable drawable = getDrawable();
		if (drawable == null) 
			return;
		
		ImageTransform transform = new ImageTransform(this, drawable);
		selectionPaint.setColor(getResources().getColor(R.color.memorize_highlight_color));
		
		float startY = 0;
		float endY = 0;

		// Draw lines
		for (int i = 0; i < activeSegments.length; i++) 
		{
			PageItem commonSegment = activeSegments[i];
			if(commonSegment == null)
				break;

			for(int j = 0; j < commonSegment.getLines().size(); j++)
			{
				// On the previous segment's last line the previous top is kept
				boolean sameLine = false;
				// endY starts at the first box's top, so the step below turns it into that band's
				// top.
				if(i == 0 && j == 0)
				{
					endY = commonSegment.getLines().get(j).getTop() * transform.scaleY;
				}
				else if(j == 0 && i != 0 && activeSegments[i - 1].getLines().get(activeSegments[i - 1].getLines().size() - 1).getLine() 
						== activeSegments[i].getLines().get(0).getLine())
				{
					// On a shared line startY is left unchanged and endY is set back to the
					// previous bottom, which repeats the previous band's vertical span.
					endY = activeSegments[i - 1].getLines().get(activeSegments[i - 1].getLines().size() - 1).getBottom() * transform.scaleY;
					sameLine = true;
				}
				else if(j == 0 && i != 0 && activeSegments[i - 1].getLines().get(activeSegments[i - 1].getLines().size() - 1).getLine()
						!= activeSegments[i].getLines().get(0).getLine())
				{
					endY = activeSegments[i - 1].getLines().get(activeSegments[i - 1].getLines().size() - 1).getBottom() * transform.scaleY;
				}
				
				// Example: a first box with top 200 and bottom 250 draws 200 to 250, then a next
				// box with bottom 300 draws 250 to 300, each multiplied by scaleY.
				if(!sameLine)
				{
					startY = endY;
					endY = commonSegment.getLines().get(j).getBottom() * transform.scaleY;
				}
				
				RectF rect = new RectF(
						commonSegment.getLines().get(j).getLeft() * transform.scaleX, 	// left
						startY,                                                         // top
						commonSegment.getLines().get(j).getRight() * transform.scaleX, 						// right
						endY                                                            // bottom
						);

				// Translate
				rect.offset(transform.offsetX, transform.offsetY );

				// Draw this lines rect
				canvas.drawRect(rect, selectionPaint);
			}
		}
	}
	
	/**
	 * Only stored; drawActiveHighlights reads it at every sura change, so it must be non-null
	 * before such a page is drawn.
	 */
	public void setEndSegment(PageItem endSegment)
	{
		this.endSegment = endSegment;
	}

	// Set selected segment and highlight on/off
	public void setCurrentSegment(PageItem newSegment, boolean highlightOn)
	{
		// Every call redraws. With highlightOn false, onDraw paints this segment's own boxes
		// instead of the banded pre-image pass.
		this.currentSegment = newSegment;
		this.highlightEnabled = highlightOn;
		invalidate();
	}

	/**
	 * Replaces the array without touching lineLayout or redrawing, unlike setSegmentsWithLayout.
	 */
	public void setSegments(PageItem[] pageItems) 
	{
		this.segments = pageItems;
	}

	
	public void setSegmentsWithLayout(PageItem[] pageItems, PageList layout) 
	{
		this.segments = pageItems;
		this.lineLayout = layout;
		invalidate();
	}

	/**
	 * Undoes the view mapping, then subtracts view height / 50 (integer division) from the image
	 * y. Example: a 1080 by 1920 view has offsetY about 86.7 and scaleY about 1.055, so screen y
	 * 1000 gives about 866 minus 38, about 828. Returns null when there is no drawable.
	 */
	public float[] screenToImage(float screenX, float screenY)
	{
		Drawable drawable = getDrawable();
		if (drawable == null) 
			return null;
		
		// Image transform
		ImageTransform transform = new ImageTransform(this, drawable);
		
		float imageX = (screenX - transform.offsetX) / transform.scaleX;
		float imageY = ((screenY - transform.offsetY) / transform.scaleY) - (this.getHeight()/50);
		
		return new float[] {  imageX, imageY };
	}

	// Clears selected segment, redraws image
	public void clearCurrentSegment()
	{
		this.currentSegment = null;
		invalidate();
	}

	public void setStartSegment(PageItem startSegment)
	{
		this.startSegment = startSegment;
	}

	// Select segment and override actively highlighted selection
	public void setOverrideSegment(PageItem newSegment, boolean highlightOn) 
	{
		// This also moves currentSegment back to startSegment, which later frames use once
		// overrideEnabled is cleared.
		this.currentSegment = startSegment;
		this.overrideSegment = newSegment;
		this.overrideEnabled = highlightOn;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		// At most one pre-image branch runs: override boxes, the current segment's boxes when
		// highlighting is off, or the non-first active pass when highlighting is on and
		// CacheConfig.cacheEnabled is false.
		if ( this.overrideEnabled && this.overrideSegment != null)
		{
			// Draw boxes of the override segment
			drawSegmentBoxes(canvas, this.overrideSegment);
		}
		else if(currentSegment != null && !highlightEnabled)
		{
			drawSegmentBoxes(canvas, this.currentSegment);
		}
		else if(this.currentSegment != null && !CacheConfig.cacheEnabled)
		{
			if( this.segments != null && this.segments.length > 0 && highlightEnabled)
				drawActiveHighlights(canvas, this.segments, this.lineLayout, false);
		}
		

		// Anything painted before this call lies under the image; the active pass below lies on
		// top of it.
		super.onDraw(canvas);

		// Runs on every frame with a non-empty array, whichever branch ran above; a null
		// lineLayout makes it return at once.
		if(this.segments != null && this.segments.length > 0)
			drawActiveHighlights(canvas, this.segments, this.lineLayout, true);

		overrideEnabled = false;
		
		
	}
	
}
