/*
 * One enemy unit, infantry or tank, walks left across the battlefield, stops to fire bursts, then
 * plays a death animation until it asks to be removed. tick runs a timed state machine on
 * context.globalTime (dead first, then shooting, else walking), and draw turns the unit's world
 * position into screen rectangles for body, gun and muzzle flash. After construction a caller
 * picks the type with a setAs method and calls setWeapon, which sets the burst length and the gun
 * and flash offsets that tick and draw read. inflictDamage moves the unit into the dead branch and
 * pays credits. tick compares against dest, which only draw writes.
 */
package crime.city.elements;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import crime.city.R;
import crime.city.free.MainActivity;

public class EnemyUnit implements Comparable{
    /**
     * Gives access to screen size, the global clock, sounds and the shared game objects, bitmaps
     * and economy.
     */
    private MainActivity context;
    public Bitmap unit;
    /**
     * Source rectangle inside unit for the current animation cell; tick, inflictDamage and the
     * constructor all move it.
     */
    public Rect rectangle;
    /**
     * Height measured upward from the bottom of the view in unscaled units; draw converts it to a
     * screen top with the game scale.
     */
    public int yPos;
    public int xPos;
    public int currentFrame;
    public int noOfFrames;
    private long initialTime;
    /**
     * When true, the next timed branch stores globalTime in initialTime and starts a new interval,
     * so the dead, shooting and walking branches all share one timer.
     */
    public boolean measureTime;
    public double health;
    public boolean isShooting;
    public boolean isDead;
    public boolean isTank;
    public boolean isPistoleer;
    public boolean isLightInfantry;
    public boolean isInfantry;
    public boolean isRocketInfantry;
    public boolean isSniper;
    public Bitmap flash;
    public int flashFrame;
    public Bitmap guns;
    public int gunFrames;
    /**
     * Lane height the unit drifts toward once it is past the gate; compareTo also orders units by
     * it.
     */
    public int finalYPos;
    /**
     * Recomputed on every tick from finalYPos and extraRange.
     */
    public int range;
    /**
     * Stays 0 unless setAsSniperUnit makes it negative, which widens range.
     */
    public int extraRange;
    public boolean setNewYPos;
    public int unitHeight;
    public int unitWidth;
    /**
     * Shots in one burst; only setWeapon sets it, so it stays 0 until setWeapon runs.
     */
    public int shotsFiredBeforePause;
    public int shotsFiredSinceLastPause;
    /**
     * Extra wait per shot added to the 999 base pause between bursts.
     */
    public long pause;
    public boolean removeFromList;
    public boolean isPausedFromShooting;
    /**
     * Screen rectangle of the body; draw replaces it each frame, and tick reads its left edge from
     * the last draw.
     */
    public Rect dest;
    public Rect gunRectangle;
    public Rect gunDest;
    public Rect flashRectangle;
    public Rect flashDest;
    /**
     * Offsets that draw subtracts from xPos and yPos to place the gun and flash relative to the
     * body.
     */
    public int gunLeft;
    public int gunTop;
    public int flashLeft;
    public int flashTop;
    public int damageInflicted;


    /**
     * Sets up a walking unit at the right edge of the grass with a random lane, the default gun
     * cell and the first flash cell.
     */
    public EnemyUnit(MainActivity context, Bitmap theBitmap, int theFrameCount, int health){
        this.context = context;
        rectangle = new Rect(0, 0, 0, 0);
        currentFrame = 0;
        this.health = health;
        unit = theBitmap;
        yPos = (int)(context.height * 0.17);
        // Base lane plus a random whole number from 0 to infantrySprite height / 9; Math.random()
        // * (k + 1) truncated gives 0..k.
        finalYPos = (int)(context.height * 0.16) + (int) (Math.random() * ((context.scene.game.infantrySprite.getHeight() / 9) + 1));
        range = finalYPos * 2;
        extraRange = 0;
        // Starts two frame widths in from the right end of the grass, so the unit moves left from
        // there.
        xPos = context.scene.game.grass.getWidth() - (unit.getWidth() / theFrameCount) *2;
        isShooting = false;
        flashFrame = 0;
        gunFrames = 4;
        flash = context.scene.game.enemyFlash;
        guns = context.scene.game.enemyGuns;
        noOfFrames = theFrameCount;
        unitHeight = unit.getHeight() / noOfFrames;
        unitWidth = unit.getWidth() / noOfFrames;
        pause = 0;
        measureTime = true;
        isPausedFromShooting = false;
        shotsFiredSinceLastPause = 0;
        isDead = false;
        isPistoleer = false;
        isLightInfantry = false;
        isInfantry = false;
        isRocketInfantry = false;
        isSniper = false;
        isTank = false;
        setNewYPos = true;
        dest = new Rect(0,0,0,0);
        // Body source starts at column 0 of the second row, using quarter cells of the sheet.
        rectangle.top = unit.getHeight() / 4;
        rectangle.bottom = (unit.getHeight() / 4) * 2;
        rectangle.left = 0;
        rectangle.right = rectangle.left + unit.getWidth() / 4;
        gunRectangle = new Rect(0,0,0,0);
        gunRectangle.top = 0;
        gunRectangle.bottom = context.scene.game.guns.getHeight() / 4;
        // Default gun cell is column 1, row 0 of the scene gun sheet, in quarter cells.
        gunRectangle.left = context.scene.game.guns.getWidth() / 4;
        gunRectangle.right = gunRectangle.left + context.scene.game.guns.getWidth() / 4;
        flashRectangle = new Rect(0,0,0,0);
        flashRectangle.top = 0;
        flashRectangle.bottom = flash.getHeight();
        flashRectangle.left = 0;
        // The flash sheet holds three cells side by side; column 0 is shown first.
        flashRectangle.right = flashRectangle.left + flash.getWidth() / 3;
        gunLeft = 10;
        gunTop = 30;
        flashTop = 50;
        flashLeft = 29;
        damageInflicted = 1;
    }

    /**
     * Advances the unit by one step when the interval has passed; timing comes only from
     * globalTime, so calling tick more often does not speed it up.
     */
    public void tick(){
        // Range is shorter before the unit reaches the enemy base's left edge. With width 1000,
        // finalYPos 200, extraRange 0: past the base (200 - (100 / 3 = 33)) * 2 = 334, otherwise
        // (200 - (400 / 3 = 133)) * 2 = 134. Integer division happens before the double
        // subtraction.
        if(dest.left > context.scene.game.enemyBase.dest.left) {
            range = (int) ((context.width * 0.2 - (finalYPos / 2 + extraRange) / 3)) * 2;
        }
        else{
            range = (int)((context.width * 0.2 - (finalYPos *2 + extraRange) / 3)) * 2;
        }

        // Step 1  -  If dead
        if(isDead == true) {
            // Dead branch: one animation step every 200+ time units. Frames climb to 19, and the
            // step after 19 is reached sets removeFromList.
            if(measureTime == true) {
                initialTime = context.globalTime;
                measureTime = false;
            }
            if((context.globalTime - initialTime) > 200) {
                if(currentFrame >= 19){
                    removeFromList = true;
                }
                else{
                    currentFrame = currentFrame + 1;
                }
                // Frames 1 to 3 stay on the original sheet, moving along the row that
                // inflictDamage reset to the top.
                if (currentFrame == 1) {
                    rectangle.left = (unit.getWidth() / noOfFrames) * 1;
                    rectangle.right = rectangle.left + unit.getWidth() / noOfFrames;
                }
                if (currentFrame == 2) {
                    rectangle.left = (unit.getWidth() / noOfFrames) * 2;
                    rectangle.right = rectangle.left + unit.getWidth() / noOfFrames;
                }
                if (currentFrame == 3) {
                    rectangle.left = (unit.getWidth() / noOfFrames) * 3;
                    rectangle.right = rectangle.left + unit.getWidth() / noOfFrames;
                }
                // At frame 4 the bitmap switches to the death sheet. From frame 4 on, frame n
                // reads column n % 4 and row n / 4 - 1 of that sheet, using the cell size of the
                // starting sheet.
                if (currentFrame == 4) {
                    if(isTank == true){
                        unit = context.scene.game.enemyTankDeath;
                    }
                    else {
                        unit = context.scene.game.infantryDeath;
                    }
                    rectangle.left = 0;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = 0;
                    rectangle.bottom = rectangle.top + unit.getHeight() / noOfFrames;
                }
                if (currentFrame == 5) {
                    rectangle.left = unitWidth;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = 0;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 6) {
                    rectangle.left = unitWidth * 2;
                    rectangle.right = rectangle.left +unitWidth;
                    rectangle.top = 0;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 7) {
                    rectangle.left = unitWidth * 3;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = 0;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 8) {
                    rectangle.left = 0;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = unitHeight;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 9) {
                    rectangle.left = unitWidth;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = unitHeight;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 10) {
                    rectangle.left = unitWidth * 2;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = unitHeight;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 11) {
                    rectangle.left = unitWidth * 3;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = unitHeight;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 12) {
                    rectangle.left = 0;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = unitHeight * 2;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 13) {
                    rectangle.left = unitWidth;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = unitHeight * 2;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 14) {
                    rectangle.left = unitWidth * 2;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = unitHeight * 2;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 15) {
                    rectangle.left = unitWidth * 3;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = unitHeight * 2;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 16) {
                    rectangle.left = 0;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = unitHeight * 3;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 17) {
                    rectangle.left = unitWidth;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = unitHeight * 3;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 18) {
                    rectangle.left = unitWidth * 2;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = unitHeight * 3;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                if (currentFrame == 19) {
                    rectangle.left = unitWidth * 3;
                    rectangle.right = rectangle.left + unitWidth;
                    rectangle.top = unitHeight * 3;
                    rectangle.bottom = rectangle.top + unitHeight;
                }
                // Starts the next 200-unit interval only after a step was taken.
                measureTime = true;
            }
        }
        // Step 2  -  If shooting
        else if (isShooting == true){
            // While firing, the body shows the fourth quarter column of its sheet.
            rectangle.left = unit.getWidth() * 3 / 4;
            rectangle.right = rectangle.left + unit.getWidth() / 4;
            // After a full burst the unit switches to paused, and the pause timer restarts through
            // measureTime.
            if(shotsFiredSinceLastPause >= shotsFiredBeforePause){
                isPausedFromShooting = true;
                measureTime = true;
                shotsFiredSinceLastPause = 0;
            }
            // During a pause the flash holds on cell 2, and draw still shows it because isShooting
            // stays true.
            if(isPausedFromShooting == true){
                flashFrame = 2;
                flashRectangle.left = flashFrame * (flash.getWidth() / 3);
                flashRectangle.right = flashRectangle.left + flash.getWidth() / 3;
                if(measureTime == true) {
                    initialTime = context.globalTime;
                    measureTime = false;
                }
                // Pause length is (999 + pause) * shotsFiredBeforePause. For example a rocket unit
                // (pause 5000, one shot) waits more than 5999 units, and infantry with a
                // three-shot burst and pause 0 waits more than 2997.
                if((context.globalTime - initialTime) > (999 + pause) * shotsFiredBeforePause){
                    isPausedFromShooting = false;
                }
            }
            else {
                if (measureTime == true) {
                    initialTime = context.globalTime;
                    measureTime = false;
                }
                // The flash advances one cell every 10+ units. When it would reach cell 3, one
                // shot is counted, a bullet is spawned for this unit and the cycle restarts at 0,
                // so each shot spans three advances.
                if (context.globalTime - initialTime > 10) {
                    flashFrame = flashFrame + 1;
                    if (flashFrame >= 3) {
                        shotsFiredSinceLastPause = shotsFiredSinceLastPause + 1;
                        context.scene.game.addBullet(this);
                        flashFrame = 0;
                    }
                    flashRectangle.left = flashFrame * (flash.getWidth() / 3);
                    flashRectangle.right = flashRectangle.left + flash.getWidth() / 3;
                    measureTime = true;
                }
            }
        }
        // Step 3  -  If walking
        else{
            // Leaving the shooting state mid-burst resets the burst count, so the next burst
            // starts from zero.
            shotsFiredSinceLastPause = 0;
            // Walking animation
            if(measureTime == true) {
                initialTime = context.globalTime;
                measureTime = false;
            }
            if((context.globalTime - initialTime) > 200) {
                // Walking movement
                if(xPos <= context.scene.game.grass.getWidth()) {
                    if(isTank) {
                        xPos = xPos - (int) (context.scene.game.grass.getWidth() * 0.00475);
                    }
                    else {
                        xPos = xPos - (int) (context.scene.game.grass.getWidth() * 0.00475);
                    }
                    // Once the unit's right edge is half a gate width inside the grass edge, yPos
                    // moves 1 per step toward finalYPos. When they match, setNewYPos turns off and
                    // the lane stays fixed.
                    if (xPos + unitWidth < (context.scene.game.grass.getWidth() - (int)(context.scene.game.enemyGate1.getWidth() * 0.5)) && setNewYPos == true) {
                        if (yPos < finalYPos) {
                            yPos = yPos + 1;
                        } else if (yPos > finalYPos) {
                            yPos = yPos - 1;
                        } else if (yPos == finalYPos) {
                            setNewYPos = false;
                        }
                    }
                }
                // Walk frames cycle 0..noOfFrames-1, with each source column a quarter of the
                // sheet width.
                currentFrame = currentFrame + 1;
                if(currentFrame >= noOfFrames){
                    currentFrame = 0;
                }
                rectangle.left = currentFrame * (unit.getWidth() / 4);
                rectangle.right = rectangle.left + unit.getWidth() / 4;
                measureTime = true;
            }
        }
    }

    /**
     * Rocket units pause 5000 extra per shot between bursts and use the second gun sheet;
     * setWeapon then uses 3 gun columns for them.
     */
    public void setAsRocketInfantryUnit(){
        isRocketInfantry = true;
        pause = 5000;
        guns = context.scene.game.enemyGuns2;
    }

    public void setAsSniperUnit(){
        isSniper = true;
        pause = 3000;
        // Negative extra range, for example finalYPos 200 gives -500. Past the base, range becomes
        // (200 - (-400 / 3 = -133)) * 2 = 666 at width 1000.
        extraRange = (int)-(finalYPos * 2.5);
    }

    public void setAsTankUnit(){
        isTank = true;
        guns = context.scene.game.enemyGuns2;
    }

    /**
     * Subtracts damage every time, but the death setup and credit payout run only on the first hit
     * that takes health to 0 or below, guarded by isDead.
     */
    public void inflictDamage(double amount){
        health = health - amount;
        if((health <= 0) && isDead == false) {
            if(isTank == false && context.scene.game.playSound == true){
                context.sounds.play(R.raw.death);
            }
            isDead = true;
            // Resets to cell 0 on row 0 so the death animation in tick starts from its first
            // frame.
            currentFrame = 0;
            rectangle.left = 0;
            rectangle.right = rectangle.left + unit.getWidth() / noOfFrames;
            rectangle.top = 0;
            rectangle.bottom = rectangle.top + unit.getHeight() / noOfFrames;
            measureTime = true;
            // Credits convertion
            if(isPistoleer == true && context.scene.game.levels.levelNumber > 0){
                context.scene.game.economy.credits = context.scene.game.economy.credits + 1 + context.scene.game.economy.creditBonus;
            }
            if(isLightInfantry == true && context.scene.game.levels.levelNumber > 0){
                context.scene.game.economy.credits = context.scene.game.economy.credits + 2 + context.scene.game.economy.creditBonus;
            }
            if(isInfantry == true && context.scene.game.levels.levelNumber > 0){
                context.scene.game.economy.credits = context.scene.game.economy.credits + 3 + context.scene.game.economy.creditBonus;
            }
            if(isRocketInfantry == true && context.scene.game.levels.levelNumber > 0){
                context.scene.game.economy.credits = context.scene.game.economy.credits + 4 + context.scene.game.economy.creditBonus;
            }
            if(isSniper == true && context.scene.game.levels.levelNumber > 0){
                context.scene.game.economy.credits = context.scene.game.economy.credits + 5 + context.scene.game.economy.creditBonus;
            }
            if(isTank == true && context.scene.game.levels.levelNumber > 0){
                context.scene.game.economy.credits = context.scene.game.economy.credits + 6 + context.scene.game.economy.creditBonus;
            }
        }
    }

    /**
     * Picks the gun source cell at column xFrame and row yFrame. For some combinations it also
     * sets the gun and flash offsets, the burst size and the damage. Example: a 300-wide sheet
     * with 3 columns and xFrame 2 gives left 200, right 300.
     */
    public void setWeapon(int xFrame, int yFrame){
        // Rocket and sniper units read their own guns bitmap as 3 columns by 4 rows. Rocket units
        // only get offsets and a burst size for cell (2, 3).
        if(isRocketInfantry == true){
            gunFrames = 3;
            gunRectangle.left = guns.getWidth() / (gunFrames) * xFrame;
            gunRectangle.right = gunRectangle.left + guns.getWidth() / (gunFrames);
            gunRectangle.top = guns.getHeight() / (4) * yFrame;
            gunRectangle.bottom = gunRectangle.top + guns.getHeight() / 4;
            if(xFrame == 2 && yFrame == 3){
                gunLeft = (int)(0.4 * (unit.getWidth() / noOfFrames));
                gunTop = 0;
                flashLeft = (int)(gunLeft + 0.425 * (context.scene.game.guns.getWidth() / noOfFrames));
                flashTop = (int)(gunTop + 0.125 * (context.scene.game.guns.getHeight() / 4));
                shotsFiredBeforePause = 1;
            }
        }
        else if(isSniper == true){
            gunFrames = 3;
            // Pick the gun source frame from the x and y frame indices
            gunRectangle.left = guns.getWidth() / (gunFrames) * xFrame;
            gunRectangle.right = gunRectangle.left + guns.getWidth() / (gunFrames);
            gunRectangle.top = guns.getHeight() / (4) * yFrame;
            gunRectangle.bottom = gunRectangle.top + guns.getHeight() / 4;
            shotsFiredBeforePause = 1;
            gunLeft = (int)(0.75 * (unit.getWidth() / noOfFrames));
            gunTop = (int)(0.2 * (context.scene.game.guns.getHeight() / noOfFrames));
            flashLeft = (int)(gunLeft + 0.7 * (context.scene.game.guns.getWidth() / noOfFrames));
            flashTop = (int)(gunTop + 0.2 * (context.scene.game.guns.getHeight() / 4));
        }
        else {
            // Pick the gun source frame from the x and y frame indices
            gunRectangle.left = context.scene.game.guns.getWidth() / noOfFrames * xFrame;
            gunRectangle.right = gunRectangle.left + context.scene.game.guns.getWidth() / noOfFrames;
            gunRectangle.top = context.scene.game.guns.getHeight() / noOfFrames * yFrame;
            gunRectangle.bottom = gunRectangle.top + context.scene.game.guns.getHeight() / noOfFrames;

            if(xFrame == 0 && yFrame == 0){
                gunLeft = (int)(0.5 * (unit.getWidth() / noOfFrames));
                gunTop = (int)(0.11 * (unit.getHeight() / 4));
                flashLeft = (int)(gunLeft + 0.4 * (context.scene.game.guns.getWidth() / noOfFrames));
                flashTop = (int)(gunTop + 0.11 * (context.scene.game.guns.getHeight() / 4));
                // Cells (0,0), (0,1) and (0,2) fire bursts of 1, 2 and 3 shots.
                shotsFiredBeforePause = 1;
            }
            if(xFrame == 0 && yFrame == 1){
                gunLeft = (int)(0.5 * (unit.getWidth() / noOfFrames));
                gunTop = (int)(0.115 * (unit.getHeight() / 4));
                flashLeft = (int)(gunLeft + 0.4 * (context.scene.game.guns.getWidth() / noOfFrames));
                flashTop = (int)(gunTop + 0.115 * (context.scene.game.guns.getHeight() / 4));
                shotsFiredBeforePause = 2;
            }
            if(xFrame == 0 && yFrame == 2){
                gunLeft = (int)(0.475 * (unit.getWidth() / noOfFrames));
                gunTop = (int)(0.15 * (context.scene.game.guns.getHeight() / noOfFrames));
                flashLeft = (int)(gunLeft + 0.425 * (context.scene.game.guns.getWidth() / noOfFrames));
                flashTop = (int)(gunTop + 0.15 * (context.scene.game.guns.getHeight() / 4));
                shotsFiredBeforePause = 3;
            }
            if(xFrame == 1 && yFrame == 3){
                // Cell (1, 3) re-cuts the unit's own guns bitmap as 3 columns, sets a single-shot
                // burst and raises damageInflicted to 4.
                gunFrames = 3;
                gunRectangle.left = guns.getWidth() / (gunFrames) * xFrame;
                gunRectangle.right = gunRectangle.left + guns.getWidth() / (gunFrames);
                gunRectangle.top = guns.getHeight() / (4) * yFrame;
                gunRectangle.bottom = gunRectangle.top + guns.getHeight() / 4;
                shotsFiredBeforePause = 1;
                flashLeft = gunLeft + context.scene.game.guns.getWidth() / 3;
                flashTop = (int)(gunTop + 0.25 * (context.scene.game.guns.getHeight() / 4));
                gunLeft = (int)(0.55 * (unit.getWidth() / 4));
                gunTop = (int)(0.115 * (unit.getHeight() / 4));
                flashLeft = (int)(gunLeft + 0.6 * (context.scene.game.guns.getWidth() / 4));
                flashTop = (int)(gunTop + 0.15 * (context.scene.game.guns.getHeight() / 4));
                shotsFiredBeforePause = 1;
                damageInflicted = 4;
            }
        }
    }

    /**
     * Orders units by finalYPos, lowest first, and returns 0 for equal lanes. The cast throws
     * ClassCastException if other is not an EnemyUnit.
     */
    @Override
    public int compareTo(Object other){
        EnemyUnit tmp = (EnemyUnit) other;
        int otherYPos = tmp.finalYPos;
        if (finalYPos < otherYPos){
            return -1;
        }
        else if(finalYPos > otherYPos){
            return 1;
        }
        else{
            return 0;
        }
    }

    /**
     * Screen y is (height - y * scale) / scale. With height 600, scale 2, yPos 100 and unitHeight
     * 50, the body spans from 200 to 250. x positions are shifted by the game offset.
     */
    public void draw(Canvas canvas){
        dest = new Rect(xPos + context.scene.game.offset, (int)((context.height - yPos * context.scene.game.scale) / context.scene.game.scale),
                xPos + context.scene.game.offset + unit.getWidth() / noOfFrames, (int)((context.height - (yPos - unitHeight) * context.scene.game.scale) / context.scene.game.scale));
        gunDest = new Rect(xPos - gunLeft + context.scene.game.offset, (int)((context.height - (yPos - gunTop) * context.scene.game.scale) / context.scene.game.scale),
                xPos - gunLeft + context.scene.game.guns.getWidth() / gunFrames + context.scene.game.offset, (int)((context.height - (yPos - gunTop - context.scene.game.guns.getHeight() / 4) * context.scene.game.scale) / context.scene.game.scale));
        flashDest = new Rect(xPos - flashLeft + context.scene.game.offset, (int)((context.height - (yPos - flashTop) * context.scene.game.scale) / context.scene.game.scale),
                xPos - flashLeft + flash.getWidth() / 3 + context.scene.game.offset, (int)((context.height - (yPos - flashTop - context.scene.game.flash.getHeight()) * context.scene.game.scale) / context.scene.game.scale));
        // The gun is drawn before the body so the body covers it, and dead units show no gun or
        // flash.
        if(isDead == false) {
            canvas.drawBitmap(guns, gunRectangle, gunDest, null);
        }
        canvas.drawBitmap(unit, rectangle, dest, null);
        if(isShooting == true && isDead == false){
            canvas.drawBitmap(flash,flashRectangle,flashDest,null);
        }
    }
}
