/*
 * Prints a snapshot of one on-screen view as a single-page PDF through Android's print framework.
 * The framework first calls onLayout, which builds a PrintedPdfDocument for the chosen print
 * attributes and reports a one-page document with a randomly numbered file name. It then calls
 * onWrite, which draws the view into a bitmap, scales that onto page 0 and streams the document to
 * the destination. The document field is shared by the two calls. onLayout must have left it
 * non-null before onWrite runs, and onWrite always closes and clears it.
 */
package com.obnetix.expensetrackerapp.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * PrintedPdfDocument and the print adapter callbacks used here need API 19.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class PDFAdapter extends PrintDocumentAdapter {
    private PrintedPdfDocument document;
    private View mView;
    private Context mContext;

    public PDFAdapter(Context mContext,View mView){
        this.mContext=mContext;
        this.mView=mView;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
        // A new document is created on every layout pass so that it matches the latest page size
        // and margins; the one from an earlier pass is closed first.
        if (document != null) {
            document.close();
        }
        // newAttributes carry the page size and margins the user picked, which fix the page canvas
        // size that onWrite later reads.
        document =new PrintedPdfDocument(mContext,newAttributes);

        // On cancellation the new document is closed and dropped, so nothing stays open for a
        // layout that was abandoned.
        if(cancellationSignal.isCanceled()){
            document.close();
            document=null;
            callback.onLayoutCancelled();
            return;
        }
        Random random=new Random();
        // nextInt(10000) yields 0 to 9999, e.g. "Expense Tracker App 427.pdf", so two prints can
        // get the same name.
        PrintDocumentInfo info=new PrintDocumentInfo.Builder("Expense Tracker App "+random.nextInt(10000)+".pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build();

        // Passing true tells the framework the layout changed, so it asks for the content to be
        // written again.
        callback.onLayoutFinished(info,true);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // Only page 0 is produced, matching the page count of 1 from onLayout; pageRanges is not
        // read.
        PdfDocument.Page page =document.startPage(0);
        // The view must already be laid out. A width or height of 0 makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        int h=mView.getHeight();
        int w=mView.getWidth();
        Bitmap bm=Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bm);
        // Renders the view's current on-screen state into the bitmap.
        mView.draw(canvas);

        // Scale the view snapshot to fit the page and center it
        Rect src=new Rect(0,0,w,h);
        float pageWidth=page.getCanvas().getWidth();
        float pageHeight=page.getCanvas().getHeight();
        // The smaller ratio keeps the whole view on the page. For example, a 1080x1920 view on a
        // 612x792 canvas gives min(0.567, 0.4125) = 0.4125, so it is drawn 445.5 wide and 792
        // tall.
        float scale= Math.min(pageWidth/src.width(),pageHeight/src.height());

        // Continuing that example: left = 306 - 222.75 = 83.25 and top = 396 - 396 = 0, which
        // centres the image horizontally with no vertical gap.
        float left=pageWidth/2-src.width()*scale/2;
        float top=pageHeight/2-src.height()*scale/2;
        float right=pageWidth/2+src.width()*scale/2;
        float bottom=pageHeight/2+src.height()*scale/2;
        RectF dst=new RectF(left,top,right,bottom);

        page.getCanvas().drawBitmap(bm,src,dst,null);
        document.finishPage(page);

        try {
            document.writeTo(new FileOutputStream(destination.getFileDescriptor()));
        } catch (IOException e) {
            // A write error is shown as a toast and reported to the print system as a failure.
            Toast.makeText(mContext.getApplicationContext(),""+e.getMessage(),Toast.LENGTH_SHORT).show();
            callback.onWriteFailed(e.getMessage());
            return;
        }finally {
            // The finally block runs after both success and failure, so a later onWrite without a
            // fresh onLayout would find document null.
            document.close();
            document=null;
        }
        // Reports that page 0 was written, the only page there is.
        callback.onWriteFinished(new PageRange[]{new PageRange(0,0)});
    }

}
