/*
 * A scene2d group that draws a score bar with a growing fill, a target star, a centred rank label
 * and two particle effects. The constructor builds and stacks the child actors. animateProgress
 * queues a one-second width animation on the fill. While any fill action runs, act keeps the
 * progress particles at the fill's right edge, and it starts the target particles once the fill is
 * at least 447 wide. reset clears the fill, the star and both effects for a new round.
 */
package com.drateno.popstar.board;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SizeToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.drateno.popstar.effects.PooledEffectActor;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.storage.GameConfig;
import com.drateno.popstar.util.GameUtils;

public final class StarProgressBar extends Group {

    /**
     * 动画时的初始进度
     */
    public final float minProgress;

    /**
     * 进度条宽度
     */
    private final float barWidth;

    Image progressFill;
    TextureRegionDrawable fullStarDrawable;
    TextureRegionDrawable emptyStarDrawable;
    Image targetStar;
    Group rankGroup;
    Label rankLabel;

    PooledEffectActor progressParticles;
    PooledEffectActor targetParticles;

    public StarProgressBar(GameScreen screen) {
        // 基础设置
        this.minProgress = 0.1F;
        // Full fill width: animateProgress sets the fill to barWidth * (minProgress + progress),
        // so the clamped maximum of 0.9 gives exactly 596.
        this.barWidth = 596F;

        // 设置UI
        Image bar = new Image(GameUtils.findRegion(screen.atlas, "progress"));
        Image progressCell = new Image(GameUtils.findRegion(screen.atlas, "rank"));
        progressCell.setPosition(10f, 5f);

        // Only the right 19 pixels are kept fixed, so the rest of the region stretches as the fill
        // widens and the right end keeps its shape.
        NinePatch progressFillPatch = new NinePatch(GameUtils.findRegion(screen.atlas, "scorecell"), 0, 19, 0, 0);
        progressFill = new Image(progressFillPatch);
        progressFill.setVisible(false);
        progressFill.setPosition(46f, 23f);

        fullStarDrawable = new TextureRegionDrawable(GameUtils.findRegion(screen.atlas, "targetfullstar"));
        emptyStarDrawable = new TextureRegionDrawable(GameUtils.findRegion(screen.atlas, "targetstar"));

        targetStar = new Image(GameUtils.findRegion(screen.atlas, "targetstar"));
        targetStar.setOrigin(getWidth() / 2, getHeight() / 2);
        targetStar.setName("targetStar");
        targetStar.setVisible(false);
        targetStar.setPosition(471f, 20f);

        Label.LabelStyle labelStyle = new Label.LabelStyle(screen.game.rankFont, screen.game.rankFont.getColor());
        rankGroup = new Group();
        rankGroup.setPosition(57, 40);
        rankGroup.setName("rankNum");

        rankLabel = new Label("0", labelStyle);
        // The label already reads "0", so this call only sizes and centres rankGroup and never
        // animates.
        setRank("0", false);

        // 设置粒子
        progressParticles = new PooledEffectActor(screen.particlePools.get(GameConfig.particleNames[23]).obtain(), progressFill.getX(), progressFill.getY());
        progressParticles.setVisible(false);
        targetParticles = new PooledEffectActor(screen.particlePools.get(GameConfig.particleNames[22]).obtain(), targetStar.getX(), targetStar.getY());
        targetParticles.setVisible(false);

        rankGroup.addActor(rankLabel);

        setWidth(bar.getWidth());
        setHeight(bar.getHeight());
        bar.setPosition(40, 18);
        // Children draw in the order they are added, so the bar is at the back and the target star
        // is on top.
        addActor(bar);
        addActor(progressFill);
        addActor(progressParticles);
        addActor(targetParticles);
        addActor(progressCell);
        addActor(rankGroup);
        addActor(targetStar);
    }

    /**
     * 将星星设为全满
     */
    public final void showFullStar() {
        if (targetStar.getDrawable() != fullStarDrawable)
            targetStar.setDrawable(fullStarDrawable);
    }

    /**
     * 增长进度，进度上限为 0.9
     *
     * @param progress 横坐标进度
     */
    public final void animateProgress(float progress) {
        // Caps progress so minProgress + progress never exceeds 1. For example, 0.95 becomes 0.9
        // and the width is 596, while 0.5 gives 596 * 0.6 = 357.6.
        if (progress > 1F - minProgress)
            progress = 1F - minProgress;

        // The fill stays hidden until a positive progress arrives.
        if (!progressFill.isVisible() && progress > 0) {
            progressFill.setVisible(true);
            progressParticles.setVisible(true);
        }

        SizeToAction action = Actions.action(SizeToAction.class);
        action.setSize(barWidth * (minProgress + progress), 37F);
        action.setDuration(1F);
        // Existing actions are not cleared, so a new call adds another size animation alongside
        // any that is still running.
        progressFill.addAction(action);
    }

    /**
     * 设置排名，会检查与之前排名是否相同
     *
     * @param rank 排名
     */
    public final void setRank(String rank, boolean animate) {
        // 在更新文本前记录排名是否变化
        boolean changed = !rankLabel.getText().toString().equals(rank);
        rankLabel.setText(rank);
        // The width is the label width times the rank's byte length in the default charset, so
        // "12" gives twice the label width.
        rankGroup.setWidth(rankLabel.getWidth() * rank.getBytes().length);
        rankGroup.setHeight(rankLabel.getHeight());
        rankGroup.setOrigin(rankGroup.getWidth() / 2, rankGroup.getHeight() / 2);
        // Keeps the group's centre at x = 57 whatever the width of the text.
        rankGroup.setPosition(57 - rankGroup.getWidth() / 2, 40);

        if (!animate)
            return;

        if (!changed)
            return;

        rankGroup.clearActions();
        rankGroup.addAction(Actions.sequence(
                Actions.scaleTo(1.3f, 1.3f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f)));
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // The progress particles show only while the fill has at least one action pending, so they
        // vanish when the growth ends.
        if (progressFill.getActions().size != 0) {
            progressParticles.setVisible(true);
        } else {
            progressParticles.setVisible(false);
        }

        // 粒子跟随进度条末端
        if (progressParticles.isVisible()) {
            progressParticles.setPosition(progressFill.getX() + progressFill.getWidth(), progressFill.getY());
        }

        // The visibility check makes the target effect restart only once per round; it stays shown
        // until reset hides it.
        if (progressFill.getWidth() >= 447F && !targetParticles.isVisible()) {
            targetParticles.effect.reset();
            targetParticles.setVisible(true);
        }
    }

    public final void reset() {
        progressFill.clearActions();
        // Unlike an animated fill, the width here drops to 0, not to minProgress of the bar.
        progressFill.setSize(0, 37);
        targetStar.setDrawable(emptyStarDrawable);
        progressParticles.setVisible(false);
        targetParticles.setVisible(false);
    }
}
