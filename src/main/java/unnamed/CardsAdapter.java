package unnamed;

import android.graphics.drawable.Drawable;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeCardEntity;

import java.util.List;

/**
 * What the top card row of the home page shows: the cards and the themed background behind them.
 */
public class CardsAdapter {
    private List<HomeCardEntity> cards;

    private Drawable background;

    public void setCards(List<HomeCardEntity> cards) {
        this.cards = cards;
    }

    public List<HomeCardEntity> getCards() {
        return cards;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }
}
