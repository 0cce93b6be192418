/*
 * Each tick the unit looks for a target, then either fires or takes a walking step. Both share one
 * timer, so a shot or a step happens only after its wait since the last one. The constructor reads
 * the game through context.scene.game, so it needs a scene whose game has a player base. Game
 * drops the unit once inflictDamage sets removeFromList, and draw derives every rectangle from
 * xPos and yPos each frame.
 */
package crime.city.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import crime.city.free.MainActivity;

/**
 * The player's own unit. It walks right from the player's gate and, while the nearest enemy unit
 * or else the enemy gate is in its range, stops and hits it every shot interval. Its damage,
 * shots, range and interval come from its track's upgrade level.
 */
public class PlayerUnit {
    private MainActivity context;
    public Bitmap unit;
    public Rect rectangle;
    public Rect dest;
    public Rect gunRectangle;
    public Rect gunDest;
    public Rect flashRectangle;
    public Rect flashDest;
    public int type;
    public int xPos;
    public int yPos;
    public int currentFrame;
    public int noOfFrames;
    public int unitWidth;
    public int unitHeight;
    public int range;
    public int shots;
    public double damage;
    public double health;
    public long interval;
    private long initialTime;
    public boolean measureTime;
    public boolean isShooting;
    public boolean removeFromList;

    public PlayerUnit(MainActivity context, Bitmap theBitmap, int theFrameCount, int type){
        this.context = context;
        this.type = type;
        unit = theBitmap;
        noOfFrames = theFrameCount;
        unitWidth = unit.getWidth() / noOfFrames;
        unitHeight = unit.getHeight() / noOfFrames;
        int level = context.scene.game.upgradeLevels[type];
        // Health grows with the type: 20 for the Pistoleer up to 120 for the Heavy.
        health = 20 * (type + 1);
        // Damage follows the level but stops at 4, so a level-5 Enforcer still deals 4.
        damage = Math.min(level, 4);
        shots = 1;
        // Heavy fires 2 shots at level 3 and 3 at level 4; Enforcer 2 at level 5.
        if(type == 5 && level >= 3){
            shots = level - 1;
        }
        if(type == 3 && level >= 5){
            shots = 2;
        }
        // A fifth of the screen width, 160 pixels at 800; a sniper gets 320.
        range = (int)(context.width * 0.2);
        interval = 1000;
        // The sniper reaches twice as far and waits 4 s, one second less each level after the first.
        if(type == 4){
            range = range * 2;
            interval = (5 - level) * 1000;
        }
        // Starts just left of the player gate, with its right edge on the gate's x.
        xPos = context.scene.game.playerBase.xPos - unitWidth;
        yPos = (int)(context.height * 0.16) + (int) (Math.random() * ((unit.getHeight() / 9) + 1));
        rectangle = new Rect(0, 0, unitWidth, unitHeight);
        gunRectangle = new Rect(0, 0, 0, 0);
        // The gun sheet is read as a 4 by 4 grid, column type % 4 and row type / 4, so the Heavy
        // (type 5) takes column 1 of row 1.
        gunRectangle.left = context.scene.game.guns.getWidth() / 4 * (type % 4);
        gunRectangle.right = gunRectangle.left + context.scene.game.guns.getWidth() / 4;
        gunRectangle.top = context.scene.game.guns.getHeight() / 4 * (type / 4);
        gunRectangle.bottom = gunRectangle.top + context.scene.game.guns.getHeight() / 4;
        // The first of the flash sheet's three frames.
        flashRectangle = new Rect(0, 0, context.scene.game.flash.getWidth() / 3, context.scene.game.flash.getHeight());
        dest = new Rect(0, 0, 0, 0);
        measureTime = true;
    }

    public void tick(){
        EnemyUnit target = null;
        for(int i = 0; i < context.scene.game.enemyUnits.size(); i++) {
            EnemyUnit enemy = context.scene.game.enemyUnits.get(i);
            // Picks the nearest living enemy at or right of this unit's x; dead enemies and those
            // behind it are ignored.
            if(enemy.isDead == false && enemy.xPos >= xPos && (target == null || enemy.xPos < target.xPos)) {
                target = enemy;
            }
        }
        int targetX = target != null ? target.xPos : context.scene.game.enemyBase.dest.left;
        // Shoots when the target is not behind and the gap from this unit's right edge is within
        // range. Example: with x 200, width 40 and range 160, a target at 390 leaves 150 and is
        // shot; one at 410 is not.
        isShooting = targetX >= xPos && targetX - (xPos + unitWidth) <= range;

        if(measureTime == true) {
            initialTime = context.globalTime;
            measureTime = false;
        }
        if(isShooting == true) {
            if(context.globalTime - initialTime > interval) {
                // All shots of a volley land at once on the same target.
                for(int i = 0; i < shots; i++) {
                    if(target != null) {
                        target.inflictDamage(damage);
                    }
                    else {
                        context.scene.game.enemyBase.inflictDamage(damage);
                    }
                }
                measureTime = true;
            }
        }
        // Walks right by the enemies' step, once per interval longer than 200 ms.
        else if(context.globalTime - initialTime > 200) {
            // At grass width 800 the step is (int) 3.8 = 3.
            xPos = xPos + (int) (context.scene.game.grass.getWidth() * 0.00475);
            currentFrame = currentFrame + 1;
            if(currentFrame >= noOfFrames){
                currentFrame = 0;
            }
            rectangle.left = currentFrame * unitWidth;
            rectangle.right = rectangle.left + unitWidth;
            measureTime = true;
        }
    }

    public void inflictDamage(double amount){
        health = health - amount;
        if(health <= 0) {
            removeFromList = true;
        }
    }

    public void draw(Canvas canvas){
        // yPos counts up from the screen bottom in world units: the top is height / scale - yPos,
        // and the bottom lies unitHeight lower.
        dest = new Rect(xPos + context.scene.game.offset, (int)((context.height - yPos * context.scene.game.scale) / context.scene.game.scale),
                xPos + context.scene.game.offset + unitWidth, (int)((context.height - (yPos - unitHeight) * context.scene.game.scale) / context.scene.game.scale));
        // The gun points right from the middle of the unit, the flash at its muzzle.
        gunDest = new Rect(dest.centerX(), dest.top + unitHeight / 8, dest.centerX() + gunRectangle.width(), dest.top + unitHeight / 8 + gunRectangle.height());
        // The flash sits just right of the gun at its top, and is drawn only while the unit is
        // shooting.
        flashDest = new Rect(gunDest.right, gunDest.top, gunDest.right + flashRectangle.width(), gunDest.top + flashRectangle.height());
        canvas.drawBitmap(context.scene.game.guns, gunRectangle, gunDest, null);
        canvas.drawBitmap(unit, rectangle, dest, null);
        if(isShooting == true){
            canvas.drawBitmap(context.scene.game.flash, flashRectangle, flashDest, null);
        }
    }
}
