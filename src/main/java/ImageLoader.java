/*
 * Loads PNG resources from the application jar into package-visible Image fields that drawing code
 * reads directly. The constructor loads the map, the three light images, the right and wrong
 * result images, the dice frame and three single images at once. The load methods fill the other
 * fields when they are called. Sprite strips are cut by splitImages, which walks a grid row by row
 * and hands each cell to cropImage, so cells come out in reading order. Each loader catches its
 * own exception, so a failed load leaves its field null or at an earlier value instead of failing
 * the caller.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ImageLoader  {
    Image upImage = null;
    Image dodoImage = null;
    Image mapImage = null, testImage = null;
    Image answerImage = null, answer0Image = null;
    Image indexImages[]=null;
    Image playerFrames[][] = null;
    Image playerImages[]=null, teacherImages[]=null;
    Image diceFormImage=null;
    Image diceImages[]=null;
    Image lightImages[]=null;
    Image wordImages[]=null;
    Image resultImages[]=null;
    Image berImage=null;
    Image rjImage , ljImage;
    
    /**
     * Copies a region by drawing the whole source into a new mutable image at a negative offset,
     * so only the part starting at (x, y) falls inside the width by height canvas. For example, x
     * = 32 with 32-wide cells shifts the source 32 pixels left and keeps the second cell. Pixels
     * outside the source keep the white fill of a new mutable image, and mutable images are
     * opaque, so transparency is not kept.
     */
    private static Image cropImage(Image src, int x, int y, int width,
            int height) {
        Image temp = Image.createImage(width, height);
        Graphics g = temp.getGraphics();
        g.drawImage(src, -x, -y, Graphics.TOP | Graphics.LEFT);
        return temp;
    }

    /**
     * Returns columns * rows cells, with index = row * columns + column. For example, with 8
     * columns and 1 row, the cell at index 5 starts at x + 5 * width.
     */
    private static Image[] splitImages(Image img, int x, int y, int columns,int rows,
            int width, int height) {
        Image sub[] = new Image[columns * rows];
        int index = 0;
        for (int j = 0; j < rows; j++)
            for (int i = 0; i < columns; i++) {
                int offx = x + i * width;
                int offy = y + j * height;
                sub[index++] = cropImage(img, offx, offy, width,height);
            }
        return sub;
    }
    
    public void loadDice(){
        try{
            Image img=null;
            diceImages=new Image[8];
            img=Image.createImage("/image/dice.png");
            // The dice strip is read as eight 16x16 cells in one row, starting at (0, 0).
            diceImages=splitImages(img,0,0,8,1,16,16);
            System.out.println("骰子加载成功");
        }catch(Exception e){
             System.out.println("骰子加载错误!\n"+e);
        }
    }

    public ImageLoader(){
        try{
            mapImage = Image.createImage("/image/map.png");
            System.out.println("地图加载成功!");
            lightImages=new Image[3];
             lightImages[0] = Image.createImage("/image/Light0.png");
             lightImages[1] = Image.createImage("/image/Light1.png");
             lightImages[2] = Image.createImage("/image/Light2.png");
            resultImages=new Image[2];
        resultImages[0] = Image.createImage("/image/right.png");
            resultImages[1] = Image.createImage("/image/wrong.png");
            diceFormImage = Image.createImage("/image/diceform.png");
            berImage= Image.createImage("/image/ber.png");
            rjImage= Image.createImage("/image/rj.png");
            ljImage= Image.createImage("/image/lj.png");
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public void loadIndex(){
        try {
                Image image=Image.createImage("/image/index.png");
                indexImages=new Image[10];
                // index.png is cut into ten cells side by side, each 10 wide and 11 high.
                indexImages=splitImages(image,0,0,10,1,10,11);
            }catch (Exception e ){
                e.printStackTrace();
         }
    }

    public void loadUp(){
         try{
            upImage = Image.createImage("/image/upup.png");
         }catch (IOException e )
           {
            e.printStackTrace();
           }
    }

  public void loadTest(){
        try{
            testImage = Image.createImage("/image/test.png");
         }catch (IOException e )
           {
            e.printStackTrace();
           }
  }

    public void loadDodo(){
         try{
            dodoImage = Image.createImage("/image/dodo.png");
         }catch (IOException e )
           {
            e.printStackTrace();
           }
    }

    /**
     * count sets how many 32x32 cells are cut across teacher.png. Cells past the image edge come
     * out as blank white squares through cropImage.
     */
    public void loadTeacher(int count){
        try{
            Image img=Image.createImage("/image/teacher.png");
            teacherImages=splitImages(img,0,0,count,1,32,32);
            System.out.println("老师图片加载成功");
        }catch(Exception e){
            System.out.println("老师图片加载错误!\n"+e);
        }
        // Asks for collection, since the full strip is no longer referenced once its cells are
        // copied.
        System.gc();
    }

    public void loadPlayer(){
        try{
            Image img=Image.createImage("/image/Bplayer.png");
            playerImages=new Image[3];
            playerImages=splitImages(img,0,0,3,1,32,32);
            System.out.println("角色加载成功! bin go");
        }catch(Exception e){
            System.out.println("玩家图片加载错误!\n"+e);
        }
        System.gc();
    }
    
    /**
     * Each of the four rows in playerFrames is a four-step cycle built from three files: j*3,
     * j*3+1, j*3, j*3+2, so the first pose is shown between the other two. Row 2, for example,
     * uses files 6, 7, 6, 8. All twelve files /player/0.png to /player/11.png must load, because
     * playerFrames is assigned only after the loop finishes.
     */
    public void loadPlayerFrames(){
        try{
            Image[] img= new Image[12];
            for(int i=0; i<12; ++i)
                img[i]=Image.createImage("/player/"+i+".png");
            playerFrames = new Image[4][4];
            int j=0;
            playerFrames[j][0] = img[j*3]; playerFrames[j][1] = img[j*3+1];
            playerFrames[j][2] = img[j*3]; playerFrames[j][3] = img[j*3+2];
            j=1;
            playerFrames[j][0] = img[j*3]; playerFrames[j][1] = img[j*3+1];
            playerFrames[j][2] = img[j*3]; playerFrames[j][3] = img[j*3+2];
            j=2;
            playerFrames[j][0] = img[j*3]; playerFrames[j][1] = img[j*3+1];
            playerFrames[j][2] = img[j*3]; playerFrames[j][3] = img[j*3+2];
            j=3;
            playerFrames[j][0] = img[j*3]; playerFrames[j][1] = img[j*3+1];
            playerFrames[j][2] = img[j*3]; playerFrames[j][3] = img[j*3+2];
            // Clearing the temporary array leaves playerFrames as the only holder of the twelve
            // images before gc runs.
            for(int i=0; i<img.length; ++i)
                img[i]=null;
            System.gc();
            System.out.println("角色加载成功!");
        }catch(Exception e){
            System.out.println("玩家图片加载错误!\n"+e);
        }
        System.gc();
    }
    
    public void loadAnswer(){
        try{
            answerImage=Image.createImage("/image/answer.png");
            answer0Image=Image.createImage("/image/answer0.png");
            System.out.println("显示边框!");
        }catch(Exception e){
            System.out.println("加载边框错误\n"+e);
        }
    }

    public void loadWords(){
        try{
            // Word images are numbered 0 to 8 under /image/word/. A missing file stops the loop
            // and leaves the later slots null.
            wordImages=new Image[9];
            for(int i=0; i<9; ++i)
                wordImages[i]=Image.createImage("/image/word/"+i+".png");
            System.out.println("文字加载成功");
        }catch(Exception e){
            System.out.println("Word error!!\n"+e);
        }
    }
}
